package com.Pelveno;

public final class R {
    public static final class anim {
        public static final int alpha_anim_in=0x7f040000;
        public static final int alpha_anim_out=0x7f040001;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int add=0x7f020000;
        public static final int addnew=0x7f020001;
        public static final int arabic=0x7f020002;
        public static final int austrian=0x7f020003;
        public static final int bckgrddrk=0x7f020004;
        public static final int bckgrdlght=0x7f020005;
        public static final int beach=0x7f020006;
        public static final int beachtmb=0x7f020007;
        public static final int bigben=0x7f020008;
        public static final int bigbenmb=0x7f020009;
        public static final int brand=0x7f02000a;
        public static final int btnadd=0x7f02000b;
        public static final int btnchange=0x7f02000c;
        public static final int btndetails=0x7f02000d;
        public static final int btnlang=0x7f02000e;
        public static final int btnsettings=0x7f02000f;
        public static final int btnshare=0x7f020010;
        public static final int budapestskyline=0x7f020011;
        public static final int budapestskylinemb=0x7f020012;
        public static final int bulgarian=0x7f020013;
        public static final int charlesbridgepraque=0x7f020014;
        public static final int charlesbridgepraquemb=0x7f020015;
        public static final int coliseum=0x7f020016;
        public static final int coliseummb=0x7f020017;
        public static final int czech=0x7f020018;
        public static final int danish=0x7f020019;
        public static final int details=0x7f02001a;
        public static final int directionleft=0x7f02001b;
        public static final int directionright=0x7f02001c;
        public static final int divider01=0x7f02001d;
        public static final int dutch=0x7f02001e;
        public static final int eacea=0x7f02001f;
        public static final int elplogo=0x7f020020;
        public static final int english=0x7f020021;
        public static final int estonian=0x7f020022;
        public static final int finnish=0x7f020023;
        public static final int five=0x7f020024;
        public static final int four=0x7f020025;
        public static final int french=0x7f020026;
        public static final int fullborder=0x7f020027;
        public static final int fullborderpressed=0x7f020028;
        public static final int german=0x7f020029;
        public static final int greek=0x7f02002a;
        public static final int hungarian=0x7f02002b;
        public static final int ic_launcher=0x7f02002c;
        public static final int irish=0x7f02002d;
        public static final int italian=0x7f02002e;
        public static final int langaugesicon01=0x7f02002f;
        public static final int languages=0x7f020030;
        public static final int laragetitlerepeat=0x7f020031;
        public static final int latvian=0x7f020032;
        public static final int lithuanian=0x7f020033;
        public static final int maltese=0x7f020034;
        public static final int mandarin=0x7f020035;
        public static final int navbar=0x7f020036;
        public static final int norwegian=0x7f020037;
        public static final int one=0x7f020038;
        public static final int polish=0x7f020039;
        public static final int portuguese=0x7f02003a;
        public static final int romanian=0x7f02003b;
        public static final int russian=0x7f02003c;
        public static final int save=0x7f02003d;
        public static final int scrollbar=0x7f02003e;
        public static final int scrollbarwht=0x7f02003f;
        public static final int senatesquare=0x7f020040;
        public static final int senatesquaremb=0x7f020041;
        public static final int settings=0x7f020042;
        public static final int share=0x7f020043;
        public static final int slate=0x7f020044;
        public static final int slatetmb=0x7f020045;
        public static final int slovak=0x7f020046;
        public static final int slovene=0x7f020047;
        public static final int spanish=0x7f020048;
        public static final int swedish=0x7f020049;
        public static final int textdark=0x7f02004a;
        public static final int three=0x7f02004b;
        public static final int titlerepeat=0x7f02004c;
        public static final int titlescreen=0x7f02004d;
        public static final int tulips=0x7f02004e;
        public static final int tulipstmb=0x7f02004f;
        public static final int two=0x7f020050;
        public static final int uplevel=0x7f020051;
        public static final int valeicon=0x7f020052;
        public static final int valelogoicon=0x7f020053;
        public static final int wave=0x7f020054;
        public static final int wavetmb=0x7f020055;
        public static final int welsh=0x7f020056;
    }
    public static final class id {
        public static final int ContentView=0x7f060003;
        public static final int TextViewGroup=0x7f06000d;
        public static final int check1=0x7f060001;
        public static final int childname=0x7f060000;
        public static final int contentLayout=0x7f06000e;
        public static final int editText1=0x7f060012;
        public static final int galleryPageLeft=0x7f060006;
        public static final int galleryPageRight=0x7f060008;
        public static final int galleryPageView=0x7f060005;
        public static final int galleryPageView1=0x7f060009;
        public static final int galleryPageViewBack1=0x7f06000a;
        public static final int galleryPageViewMainTitle=0x7f060007;
        public static final int galleryPageViewSubtitle1=0x7f06000c;
        public static final int galleryPageViewTitle1=0x7f06000b;
        public static final int galleryRelativeLayout=0x7f060004;
        public static final int home=0x7f060011;
        public static final int mainLayout=0x7f060002;
        public static final int scrollContent=0x7f060010;
        public static final int scrollView=0x7f06000f;
    }
    public static final class layout {
        public static final int child_row=0x7f030000;
        public static final int date_dialog_layout=0x7f030001;
        public static final int expand=0x7f030002;
        public static final int gallery=0x7f030003;
        public static final int gallerypageview=0x7f030004;
        public static final int group_row=0x7f030005;
        public static final int main=0x7f030006;
        public static final int scrollview=0x7f030007;
        public static final int splashlayout=0x7f030008;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int hello=0x7f050000;
    }
}
