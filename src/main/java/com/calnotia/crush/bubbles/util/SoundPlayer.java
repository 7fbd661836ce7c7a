/*
 * Wraps one MediaPlayer, which is either created from a raw resource id or supplied by the caller.
 * Exceptions from creation and from most control calls are swallowed, so a failure leaves playback
 * as it was. A shared listener can release a player once it finishes.
 */
package com.calnotia.crush.bubbles.util;

import android.content.Context;
import android.media.MediaPlayer;

public class SoundPlayer {

    private MediaPlayer player;
    /**
     * After this listener runs, the player is released and cannot be started or paused again.
     */
    public  static MediaPlayer.OnCompletionListener releaseOnCompletion = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            mp.release();
        }
    };

    public SoundPlayer(Context context, int id, boolean isLooping,MediaPlayer.OnCompletionListener listener) {
        try {
            // MediaPlayer.create returns null when creation fails. setLooping then throws, the
            // exception is caught, and player stays null.
            player = MediaPlayer.create(context,id);
            player.setLooping(isLooping);
            if(listener !=null) player.setOnCompletionListener(listener);
        }catch (Exception ex){

        }
    }

    public SoundPlayer(MediaPlayer player){
        try {
            this.player = player;
        }catch (Exception ex){

        }
    }

    public void seekTo(int time){
        // This is the only method that checks for null instead of catching exceptions.
        if(player != null){
            player.seekTo(time);
        }

    }

    /**
     * true calls start even if the player is already playing. false pauses only when it is
     * playing.
     */
    public void setPlaying(boolean playState){
        try {
            if(player.isPlaying() && playState == false){
                player.pause();
            }
            else if(playState == true){
                player.start();
            }
        }catch (Exception ex){

        }
    }

    public void pause(){
        try {
            if(player.isPlaying()){
                player.pause();
            }
        }catch (Exception ex){

        }
    }

    public void release(){
        try {
            // A released player cannot be reused, so later calls on this object fail, and most of
            // those failures are caught.
            player.release();
        }catch (Exception ex){

        }
    }
}
