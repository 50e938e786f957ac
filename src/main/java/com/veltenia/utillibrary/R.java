package com.veltenia.utillibrary;

public final class R {
  private R() {}

  public static final class anim {
    public static final int loading_animation = 0x7f010026;
    private anim() {}
  }

  public static final class color {
    public static final int black = 0x7f050022;
    public static final int colorAccent = 0x7f050032;
    public static final int colorPrimary = 0x7f050033;
    public static final int colorPrimaryDark = 0x7f050034;
    public static final int white = 0x7f050298;
    private color() {}
  }

  public static final class drawable {
    public static final int circle = 0x7f070092;
    public static final int green_circle = 0x7f0700cc;
    public static final int ic_arrow_back_white_24dp = 0x7f07010b;
    public static final int ic_clear_green_800_48dp = 0x7f07010f;
    public static final int ic_refresh_white_36dp = 0x7f07011e;
    public static final int info1 = 0x7f07012f;
    public static final int info2 = 0x7f070130;
    public static final int info3 = 0x7f070131;
    public static final int info_apple1 = 0x7f070132;
    public static final int info_apple2 = 0x7f070133;
    public static final int info_pest = 0x7f070134;
    public static final int info_pest2 = 0x7f070135;
    public static final int logo = 0x7f07016a;
    public static final int r2 = 0x7f0701cd;
    private drawable() {}
  }

  public static final class id {
    public static final int album = 0x7f080054;
    public static final int back = 0x7f08006e;
    public static final int back1 = 0x7f08006f;
    public static final int bottom = 0x7f08007b;
    public static final int cancel = 0x7f080091;
    public static final int dialog_view = 0x7f0800e1;
    public static final int e1 = 0x7f0800fc;
    public static final int e2 = 0x7f0800fd;
    public static final int e3 = 0x7f0800fe;
    public static final int img = 0x7f080173;
    public static final int surfaceView1 = 0x7f0802e6;
    public static final int takePicture = 0x7f0802fb;
    public static final int tip = 0x7f080332;
    public static final int title1 = 0x7f080334;
    public static final int title2 = 0x7f080335;
    public static final int top = 0x7f08033d;
    public static final int viewFinder = 0x7f080368;
    private id() {}
  }

  public static final class layout {
    public static final int activity_camera = 0x7f0b0022;
    public static final int activity_camera2 = 0x7f0b0023;
    public static final int activity_camera2_info = 0x7f0b0024;
    public static final int activity_camera_xactivity = 0x7f0b0025;
    public static final int activity_crop = 0x7f0b0026;
    public static final int activity_info1 = 0x7f0b0037;
    public static final int activity_info_apple = 0x7f0b0038;
    public static final int activity_info_pest = 0x7f0b0039;
    public static final int activity_my_photo = 0x7f0b0049;
    public static final int activity_photo = 0x7f0b0051;
    public static final int dialog_update = 0x7f0b0093;
    public static final int progressdialog_just = 0x7f0b011a;
    public static final int tree_dialog = 0x7f0b0139;
    private layout() {}
  }

  public static final class string {
    public static final int app_name = 0x7f10001f;
    private string() {}
  }

  public static final class style {
    public static final int AppTheme = 0x7f11000c;
    public static final int bottom_dialog = 0x7f11043b;
    public static final int loading_dialog = 0x7f110440;
    private style() {}
  }

  public static final class xml {
    public static final int file_paths = 0x7f130000;
    public static final int network_security_config = 0x7f130002;
    private xml() {}
  }
}
