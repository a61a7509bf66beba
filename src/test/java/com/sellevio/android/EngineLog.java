package com.sellevio.android;

import java.io.IOException;
import java.io.RandomAccessFile;

/** What the engine stand-in wrote since a mark; src/test/engine-log/bin/java puts it in $ENGINE_LOG. */
public class EngineLog
{
	private final long m_mark;

	public EngineLog()
	{
		try (RandomAccessFile file = new RandomAccessFile(System.getenv("ENGINE_LOG"), "r"))
		{
			// The mark is the log's length now, so Lines returns only what is appended afterwards.
			m_mark = file.length();
		}
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}
	}

	/** The stand-in's lines since the mark, without their "sellevio: " prefix. */
	public String Lines()
	{
		try (RandomAccessFile file = new RandomAccessFile(System.getenv("ENGINE_LOG"), "r"))
		{
			// The bytes between the mark and the log's current end.
			byte[] bytes = new byte[(int)(file.length() - m_mark)];
			file.seek(m_mark);
			file.readFully(bytes);
			return new String(bytes).replace("sellevio: ", "");
		}
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}
	}
}
