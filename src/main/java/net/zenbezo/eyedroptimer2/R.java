package net.zenbezo.eyedroptimer2;

public final class R {

  private R() {}

  public static final class color {

    public static final int black = 0x7f050021;

    public static final int ic_launcher_background = 0x7f05005e;

    public static final int purple_200 = 0x7f0502d8;

    public static final int purple_500 = 0x7f0502d9;

    public static final int purple_700 = 0x7f0502da;

    public static final int teal_200 = 0x7f0502e7;

    public static final int teal_700 = 0x7f0502e8;

    public static final int white = 0x7f0502eb;

    private color() {}
  }

  public static final class drawable {

    public static final int ic_launcher_background = 0x7f07008b;

    public static final int ic_launcher_foreground = 0x7f07008c;

    public static final int sound_off = 0x7f0700dc;

    public static final int sound_on = 0x7f0700dd;

    public static final int start1_a = 0x7f0700de;

    public static final int start1_button = 0x7f0700df;

    public static final int start1_n = 0x7f0700e0;

    public static final int start5_a = 0x7f0700e1;

    public static final int start5_button = 0x7f0700e2;

    public static final int start5_n = 0x7f0700e3;

    public static final int start_a = 0x7f0700e4;

    public static final int start_button = 0x7f0700e5;

    public static final int start_n = 0x7f0700e6;

    public static final int stop_a = 0x7f0700e7;

    public static final int stop_button = 0x7f0700e8;

    public static final int stop_n = 0x7f0700e9;

    private drawable() {}
  }

  public static final class id {

    public static final int byo = 0x7f080063;

    public static final int chronometer = 0x7f080072;

    public static final int hun = 0x7f0800d5;

    public static final int hun1 = 0x7f0800d6;

    public static final int hun5 = 0x7f0800d7;

    public static final int iv_vol = 0x7f0800e6;

    public static final int start = 0x7f0801a2;

    public static final int stop = 0x7f0801a8;

    public static final int textView = 0x7f0801c2;

    public static final int textView2 = 0x7f0801c3;

    private id() {}
  }

  public static final class layout {

    public static final int activity_main = 0x7f0b001c;

    private layout() {}
  }

  public static final class mipmap {

    public static final int ic_launcher = 0x7f0d0000;

    public static final int ic_launcher_foreground = 0x7f0d0001;

    public static final int ic_launcher_round = 0x7f0d0002;

    private mipmap() {}
  }

  public static final class raw {

    public static final int start = 0x7f0f0000;

    public static final int start1 = 0x7f0f0001;

    public static final int start5 = 0x7f0f0002;

    public static final int time_up = 0x7f0f0003;

    public static final int timer_stop = 0x7f0f0004;

    private raw() {}
  }

  public static final class string {

    public static final int app_name = 0x7f10001c;

    public static final int colon = 0x7f100028;

    public static final int minit5 = 0x7f100056;

    public static final int mitit1 = 0x7f100057;

    public static final int start = 0x7f1000a1;

    public static final int stop = 0x7f1000a3;

    public static final int time_up = 0x7f1000a4;

    private string() {}
  }

  public static final class style {

    public static final int Theme_EyeDropTimer2 = 0x7f11021e;

    private style() {}
  }

  public static final class xml {

    public static final int backup_rules = 0x7f130000;

    public static final int data_extraction_rules = 0x7f130001;

    private xml() {}
  }
}
