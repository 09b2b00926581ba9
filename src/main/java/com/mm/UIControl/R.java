package com.mm.UIControl;

public final class R {
	public static final class string {
		public static final int app_name=0x7f0700b5;
		public static final int hello=0x7f070167;
	}
	public static final class layout {
		public static final int main=0x7f030287;
	}
	public static final class drawable {
		public static final int win_component_icon=0x7f02038c;
	}
}
