/*
 * Under Robolectric, checks that asRecord wraps the very event it is given. Also checks that the
 * provider built by the no-argument AccessibilityNodeProviderCompat constructor forwards each call
 * to the overridden compat methods and unwraps their results.
 */
package android.support.v4.view.accessibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccessibilityCompatTest {

	/**
	 * Two distinct nodes, so that assertSame shows which one each lookup returned.
	 */
	private final AccessibilityNodeInfo first = AccessibilityNodeInfo.obtain();
	private final AccessibilityNodeInfo second = AccessibilityNodeInfo.obtain();

	/** Answers node 1 and focus on 1 with wrapped nodes, anything else with null. */
	private final AccessibilityNodeProviderCompat compat = new AccessibilityNodeProviderCompat() {
		@Override
		public AccessibilityNodeInfoCompat createAccessibilityNodeInfo(int i) {
			return i == 1 ? new AccessibilityNodeInfoCompat(first) : null;
		}

		@Override
		public AccessibilityNodeInfoCompat findFocus(int i) {
			return i == 1 ? new AccessibilityNodeInfoCompat(second) : null;
		}

		@Override
		public List<AccessibilityNodeInfoCompat> findAccessibilityNodeInfosByText(String s, int i) {
			// The nodes are returned in reverse field order, so the list check below also proves
			// that the bridge keeps their order while unwrapping.
			return Arrays.asList(new AccessibilityNodeInfoCompat(second), new AccessibilityNodeInfoCompat(first));
		}

		@Override
		public boolean performAction(int i, int j, Bundle bundle) {
			return i == 1 && j == AccessibilityNodeInfo.ACTION_CLICK;
		}
	};

	@Test
	public void wrapsAnEvent() {
		AccessibilityEvent event = AccessibilityEvent.obtain();
		assertSame(event, AccessibilityEventCompat.asRecord(event).mRecord);
	}

	@Test
	public void providerForwardsAndUnwraps() {
		// The cast and the findFocus checks need a runtime SDK of 19 or higher, where the KitKat
		// bridge is chosen; below 16, getProvider returns null.
		AccessibilityNodeProvider provider = (AccessibilityNodeProvider) compat.getProvider();
		assertSame(first, provider.createAccessibilityNodeInfo(1));
		assertNull(provider.createAccessibilityNodeInfo(2));
		assertSame(second, provider.findFocus(1));
		assertNull(provider.findFocus(2));
		assertEquals(Arrays.asList(second, first), provider.findAccessibilityNodeInfosByText("x", 1));
		assertEquals(true, provider.performAction(1, AccessibilityNodeInfo.ACTION_CLICK, null));
		// Node 2 with the same action gives false, so both results of performAction pass through
		// unchanged.
		assertEquals(false, provider.performAction(2, AccessibilityNodeInfo.ACTION_CLICK, null));
	}
}
