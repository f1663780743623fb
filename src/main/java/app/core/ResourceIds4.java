package app.core;

public abstract class ResourceIds4
{

	/**
	 * The abstract class only exposes this view id constant.
	 */
	public static final int resourceId = R.id.imvCamera;
}
