package antonkozyriatskyi.circularprogressindicator;

public final class R {
    private R() {}

    public static final class attr {
        public static final int direction = 2130968871;
        public static final int dotColor = 2130968878;
        public static final int dotWidth = 2130968879;
        public static final int drawDot = 2130968883;
        public static final int enableProgressAnimation = 2130968922;
        public static final int fillBackground = 2130968964;
        public static final int formattingPattern = 2130969000;
        public static final int gradientEndColor = 2130969005;
        public static final int gradientType = 2130969006;
        public static final int progressBackgroundColor = 2130969355;
        public static final int progressBackgroundStrokeWidth = 2130969356;
        public static final int progressCap = 2130969359;
        public static final int progressColor = 2130969360;
        public static final int progressStrokeWidth = 2130969361;
        public static final int startAngle = 2130969427;
        public static final int textColor = 2130969514;
        public static final int textSize = 2130969521;

        private attr() {}
    }

    public static final class id {
        public static final int butt = 2131361940;
        public static final int clockwise = 2131361972;
        public static final int counterclockwise = 2131361984;
        public static final int linear = 2131362150;
        public static final int no_gradient = 2131362263;
        public static final int radial = 2131362297;
        public static final int round = 2131362319;
        public static final int sweep = 2131362397;

        private id() {}
    }

    public static final class styleable {
        public static final int[] CircularProgressIndicator = {2130968871, 2130968878, 2130968879, 2130968883, 2130968922, 2130968964, 2130969000, 2130969005, 2130969006, 2130969040, 2130969042, 2130969044, 2130969355, 2130969356, 2130969359, 2130969360, 2130969361, 2130969427, 2130969514, 2130969521};
        public static final int CircularProgressIndicator_direction = 0;
        public static final int CircularProgressIndicator_dotColor = 1;
        public static final int CircularProgressIndicator_dotWidth = 2;
        public static final int CircularProgressIndicator_drawDot = 3;
        public static final int CircularProgressIndicator_enableProgressAnimation = 4;
        public static final int CircularProgressIndicator_fillBackground = 5;
        public static final int CircularProgressIndicator_formattingPattern = 6;
        public static final int CircularProgressIndicator_gradientEndColor = 7;
        public static final int CircularProgressIndicator_gradientType = 8;
        public static final int CircularProgressIndicator_indicatorDirectionCircular = 9;
        public static final int CircularProgressIndicator_indicatorInset = 10;
        public static final int CircularProgressIndicator_indicatorSize = 11;
        public static final int CircularProgressIndicator_progressBackgroundColor = 12;
        public static final int CircularProgressIndicator_progressBackgroundStrokeWidth = 13;
        public static final int CircularProgressIndicator_progressCap = 14;
        public static final int CircularProgressIndicator_progressColor = 15;
        public static final int CircularProgressIndicator_progressStrokeWidth = 16;
        public static final int CircularProgressIndicator_startAngle = 17;
        public static final int CircularProgressIndicator_textColor = 18;
        public static final int CircularProgressIndicator_textSize = 19;

        private styleable() {}
    }
}
