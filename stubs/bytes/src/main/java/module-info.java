// Stand-in for the outside module com.e1c.g5rt.bytes, which no registry serves.
module com.e1c.g5rt.bytes
{
	exports com.e1c.g5rt.bytes;
}
