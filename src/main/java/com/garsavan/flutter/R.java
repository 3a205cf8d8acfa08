package com.garsavan.flutter;

public final class R {
  public static final class drawable {
    private drawable() {}

    public static int ic_launcher_background=2131231243;

    public static int ic_launcher_foreground=2131231244;
  }

  public static final class id {
    private id() {}

    public static int channelFragment=2131362012;

    public static int flutterFragment=2131362178;
  }

  public static final class layout {
    private layout() {}

    public static int fragment_flutter_fragment=2131558572;

    public static int fragment_flutter_tab_page=2131558573;
  }

  public static final class string {
    private string() {}

    public static int app_name=2131886746;
  }

  public static final class style {
    private style() {}

    public static int DialogFullScreen=2131951934;
  }
}
