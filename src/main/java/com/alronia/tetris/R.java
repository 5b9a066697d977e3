package com.alronia.tetris;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int abajo=0x7f020000;
        public static final int arriba=0x7f020001;
        public static final int background=0x7f020002;
        public static final int background2=0x7f020003;
        public static final int background3=0x7f020004;
        public static final int background4=0x7f020005;
        public static final int baseinformacion=0x7f020006;
        public static final int bluestar=0x7f020007;
        public static final int bluestar2=0x7f020008;
        public static final int botonjugar=0x7f020009;
        public static final int botonopciones=0x7f02000a;
        public static final int botonrecords=0x7f02000b;
        public static final int botonsalir=0x7f02000c;
        public static final int derecha=0x7f02000d;
        public static final int gameover=0x7f02000e;
        public static final int greenstar=0x7f02000f;
        public static final int greystar=0x7f020010;
        public static final int hojacuaderno=0x7f020011;
        public static final int ic_launcher=0x7f020012;
        public static final int izquierda=0x7f020013;
        public static final int logo=0x7f020014;
        public static final int nuevorecord=0x7f020015;
        public static final int orangestar=0x7f020016;
        public static final int pausado=0x7f020017;
        public static final int pause=0x7f020018;
        public static final int redstar=0x7f020019;
        public static final int violetstar=0x7f02001a;
        public static final int volver1=0x7f02001b;
        public static final int volver2=0x7f02001c;
        public static final int volver3=0x7f02001d;
        public static final int yellowstar=0x7f02001e;
    }
    public static final class string {
        public static final int app_name=0x7f030001;
        public static final int hello=0x7f030000;
    }
}
