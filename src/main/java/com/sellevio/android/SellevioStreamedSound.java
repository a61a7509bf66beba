/*
 * Streams one asset file at a time through a MediaPlayer. Play stops any current stream, opens the
 * asset through SellevioActivity.s_activity, and prepares asynchronously so that onPrepared starts
 * playback. Stop releases the player and closes the descriptor. It is reached from a new Play,
 * from completion of a non-looping sound and from finalize.
 */
package com.sellevio.android;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

public class SellevioStreamedSound implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener
{
	/** Members **/
	private AssetFileDescriptor m_asset_file_desc;
	private MediaPlayer         m_media_player = null;
	private boolean             m_is_playing = false;
	private String              m_path;
	
	protected void finalize()
	{
		Stop();
	}
	
	public void Play(String p_path, boolean p_loop, float p_volume)
	{
		m_path = p_path;
		
		// Stop any possibly existing streams
		Stop();
		
		try
		{
			m_asset_file_desc = SellevioActivity.s_activity.getAssets().openFd(p_path);
			m_media_player = new MediaPlayer();
			m_media_player.setDataSource(m_asset_file_desc.getFileDescriptor(), m_asset_file_desc.getStartOffset(), m_asset_file_desc.getLength());
			m_media_player.setOnPreparedListener(this);
			// Only non-looping sounds get the completion listener; a looping player keeps playing
			// until Stop is called.
			if (!p_loop)
			    m_media_player.setOnCompletionListener(this);
			m_media_player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			m_media_player.setLooping(p_loop);
			m_media_player.setVolume(p_volume, p_volume);
			m_media_player.prepareAsync();
			// The flag turns true once preparation is requested, before onPrepared has started any
			// sound, and Stop relies on it to release the player.
			m_is_playing = true;
		}
		catch (IOException ex)
		{
			Log.d("Sellevio", String.format("Error playing %s (%s)", m_path, ex.getMessage())); 
		}
	}
	
	/* Playing / paused state */
	public void Pause(boolean pause)
	{
		if (m_media_player != null)
		{
			if (pause)
				m_media_player.pause();
			else
				m_media_player.start();
		}
	}
	
	public void Stop()
	{
		// Nothing happens when no player exists or the flag is already false, so repeated calls do
		// nothing further.
		if (m_media_player != null && m_is_playing)
		{
			m_is_playing = false;
			m_media_player.stop();
			m_media_player.release();
			m_media_player = null;
			
			// Close asset file descriptor
			try
			{
				m_asset_file_desc.close();
			}
			catch (Exception exc)
			{
				Log.d("Sellevio", String.format("Error closing sound (%s)", exc.getMessage())); 
			}
			
			m_asset_file_desc = null;
		}
	}
	
	public boolean IsPlaying()
	{
		return m_is_playing;
	}
	
	public void SetVolume(float p_volume)
	{
		if (m_media_player != null)
			m_media_player.setVolume(p_volume, p_volume);
	}
	
	/** On prepared callback */
	@Override
	public void onPrepared(MediaPlayer mp)
	{
		m_media_player.start();
	}

	/** On completion callback */
	@Override
	public void onCompletion(MediaPlayer mp)
	{
		// We won't loop it
		Stop();
	}
}
