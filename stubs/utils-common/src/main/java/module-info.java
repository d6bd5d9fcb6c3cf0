// Stand-in for the outside module com.e1c.g5rt.utils.common, which no registry serves.
module com.e1c.g5rt.utils.common
{
	requires transitive com.google.common;
	exports com.e1c.annotations;
	exports com.e1c.g5rt.utils.common;
	exports com.e1c.g5rt.utils.common.io;
}
