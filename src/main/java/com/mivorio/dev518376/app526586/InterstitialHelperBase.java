/*
 * Static state shared with an audio service: while waitingForPause is set, the receiver stores the
 * audio item carried by a Paused playback broadcast in pendingAudioItem and clears the flag. A
 * Paused event that arrives while the flag is unset is ignored.
 */
package com.mivorio.dev518376.app526586;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase
{
		/* region Interstitial Helper */

		static android.support.v4.content.LocalBroadcastManager localBroadcastManager;
		static AudioServiceReceiver audioServiceReceiver;

		static boolean waitingForPause = false;
		static AudioItem pendingAudioItem = null;

		public static class AudioServiceReceiver extends BroadcastReceiver
		{
				@Override
				public void onReceive(Context context, Intent intent)
				{
						if (intent != null)
						{
								String action = intent.getAction();

								if ("".equals(action))
								{
										String mediaKey = intent.getStringExtra("");
										// valueOf throws IllegalArgumentException if the extra
										// names no PlaybackState, and NullPointerException if it
										// is absent.
										AudioConstants.PlaybackState state = AudioConstants.PlaybackState.valueOf(mediaKey);

										switch (state)
										{
												case Paused:
														if (waitingForPause)
														{
																pendingAudioItem = intent.getParcelableExtra("");
																waitingForPause = false;
														}
														break;
												default:
														break;
										}
								}
						}
				}
		}
		// endregion
}
