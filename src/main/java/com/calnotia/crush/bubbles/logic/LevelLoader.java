package com.calnotia.crush.bubbles.logic;

import android.content.Context;

import com.calnotia.crush.bubbles.activities.GameApplication;
import com.calnotia.crush.bubbles.enums.GameMode;
import com.calnotia.crush.bubbles.game.LevelData;
import com.calnotia.crush.bubbles.util.EncryptedAssetLoader;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 
 * This LevelLoader class is responsible for decoding level packets from the 'levels' folder w/ help from EncryptedAssetLoader
 *
 */
public class LevelLoader {
	/* Singleton object of LevelLoader */
	private static LevelLoader instance;

	private Context mContext;
	
	/* This constructor is private so only getInstance() creates the instance */
	private LevelLoader() {
		
	}

	/**
	 * This method returns the singleton instance of the LevelLoader class
	 * and initializes it if the instance is null
	 * 
	 * @param context
	 * The context used to load the level assets
	 * @return
	 * Singleton instance of LevelLoader contained in itself
	 */
	public static LevelLoader getInstance(Context context) {
		if (instance == null) instance = new LevelLoader();
		
		// Only one loader ever exists, but the context is replaced on every call, so the latest
		// caller's context is used.
		instance.mContext = context;
		return instance;
	}

	/**
	 * This method is responsible for accessing the level folder and loading in packet data depending on world, level and mode
	 * 
	 * @param world
	 * @param level
	 * The data is loaded from [mode folder]world[world]/level[level].dat
	 * @param mode
	 * A GameMode object containing the current game mode to load the levels from
	 */
	public void loadLevel(int world, int level, GameMode mode) {
		// Scores stay 0 if the file has no scores node.
		int threeStarsScore = 0;
		int targetScore = 0;
		int twoStarsScore = 0;
		
		int levelId = 0;
		
		String assetPath = "levels/";
		// CLASSIC_GAME reads directly from "levels/".
		String modeBasePath = assetPath;

		/* Sets the location of the level packets to choose from mode */
		if (mode == GameMode.NORMAL_GAME) {
			modeBasePath = assetPath + "normal/";
		} else if (mode == GameMode.GRAVITY_GAME) {
			modeBasePath = assetPath + "gravity/";
		}

		// e.g. world 2, level 5 in normal mode reads "levels/normal/world2/level5.dat".
		String world_level = modeBasePath + "world" + world + "/";
		
		// Any failure, such as a missing file or a bad number, is swallowed and the level is
		// simply not set.
		try {
			/* Construct a new namespace aware XmlPullParser */
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();
			
			/* Load the decrypted level file as a stream */
			ByteArrayInputStream inputStream = new ByteArrayInputStream(EncryptedAssetLoader.loadDecrypted(mContext, world_level + "level" + level + ".dat"));

			// A null encoding lets the parser detect it from the document.
			xpp.setInput(inputStream, null);

			int eventType = xpp.getEventType();
			
			// Keyed by attribute 1 with attribute 0 as the value; the same map goes to every
			// LevelData built from this file and is never cleared.
			Map<Integer, Integer> colorMap = new HashMap<Integer, Integer>();
			
			while (eventType != XmlPullParser.END_DOCUMENT) {
				/* Get the start of a node */
				if (eventType == XmlPullParser.START_TAG) {
					/* Case to handle a level position node */
					if (xpp.getName().equals("position")) {
						/* Index/key of position in the colorMap */
						int key = Integer.parseInt(xpp.getAttributeValue(1));
						/* Image at the specific index/key */
						int value = Integer.parseInt(xpp.getAttributeValue(0));
						
						/* Index/key and then associated image as colorMap value at that index/key */
						colorMap.put(key, value);
						
					/* Case to handle a level node */
					} else if (xpp.getName().equals("level")) {
						/* Set the levelId from the level node */
						levelId = Integer.parseInt(xpp.getAttributeValue(0));
					
					/* Case to handle a new scores tag */
					} else if (xpp.getName().equals("scores")) {
						/* Reads the three score attributes */
						// Attributes are read by index, so their order in the file decides the
						// scores: index 2 is the three-star score, 0 the target and 1 the two-star score.
						threeStarsScore = Integer.parseInt(xpp.getAttributeValue(2));
						targetScore = Integer.parseInt(xpp.getAttributeValue(0));
						twoStarsScore = Integer.parseInt(xpp.getAttributeValue(1));
					}
				} else if (eventType == XmlPullParser.END_TAG) {
					/* When a full level node has just been parsed, hand its data to the application */
					if (xpp.getName().equals("level")) {
						// Built at each closing level tag from the values last read, which may
						// come from an earlier node if this one set none.
						LevelData levelData = new LevelData(levelId, level, threeStarsScore, targetScore, twoStarsScore, colorMap);
						GameApplication.getInstance(mContext).setLevel(levelData);
					}
				}

				/* Continue storing the level data as new position and level string nodes are reached */
				eventType = xpp.next();
			}

		} catch (Exception ex) {
			/* Errors while loading or parsing are ignored */
		}
	}
}
