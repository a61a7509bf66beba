/*
 * Robolectric tests of SellevioStreamedSound playing an asset through MediaPlayer. SetUp launches
 * the game activity before each test and records the shadow of each player created in m_player, so
 * a test sees the latest player's state and volumes. Idling the main looper moves the shadow
 * player on: idle lets the start complete, and idleFor two seconds runs past the one-second
 * length.
 */
package com.sellevio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.welvodor.cardboard.SellevioActivityStartup;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SellevioStreamedSoundTest
{
	private ShadowMediaPlayer m_player;

	@Before
	public void SetUp()
	{
		Robolectric.buildActivity(SellevioActivityStartup.class).setup();
		// The device's player: every stream lasts one second.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> m_player = shadow);
	}

	@Test
	public void aStreamPlaysWithItsVolumeUntilItsEnd()
	{
		SellevioStreamedSound sound = new SellevioStreamedSound();
		// Any asset of the apk stands for a piece of music here.
		sound.Play("game1.png", false, 0.5f);
		assertTrue(sound.IsPlaying());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ShadowMediaPlayer.State.STARTED, m_player.getState());
		assertEquals(0.5f, m_player.getLeftVolume(), 0);
		sound.SetVolume(0.25f);
		// SetVolume sets both channels, and the right one shows 0.25.
		assertEquals(0.25f, m_player.getRightVolume(), 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(sound.IsPlaying());
	}

	@Test
	public void aLoopingStreamPlaysUntilStop()
	{
		SellevioStreamedSound sound = new SellevioStreamedSound();
		sound.Play("game1.png", true, 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(sound.IsPlaying());
		assertEquals(ShadowMediaPlayer.State.STARTED, m_player.getState());
		sound.Stop();
		assertFalse(sound.IsPlaying());
		// Stop leaves the player in END, the state a MediaPlayer reaches after release.
		assertEquals(ShadowMediaPlayer.State.END, m_player.getState());
	}

	@Test
	public void aMissingAssetOnlyLogs()
	{
		SellevioStreamedSound sound = new SellevioStreamedSound();
		sound.Play("no-such-music.ogg", false, 1);
		// A missing asset throws nothing, and the sound does not count as playing.
		assertFalse(sound.IsPlaying());
	}
}
