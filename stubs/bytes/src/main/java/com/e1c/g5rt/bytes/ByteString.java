// Stand-in for the outside module com.e1c.g5rt.bytes, which no registry serves.
package com.e1c.g5rt.bytes;

/**
 * Immutable bytes
 */
public final class ByteString
{
	private final byte[] bytes;

	private ByteString(byte[] bytes)
	{
		this.bytes = bytes;
	}

	/**
	 * @return a byte string that holds a copy of the given bytes
	 */
	public static ByteString copyFrom(byte[] bytes)
	{
		return new ByteString(bytes.clone());
	}

	/**
	 * @return the held array itself, not a copy, which the caller must not change
	 */
	public byte[] asUnsafeByteArray()
	{
		return bytes;
	}
}
