/*
 * Converts temperatures and weights with BigDecimal arithmetic, using two nested classes that each
 * route through one base unit: kelvin for temperature and kilogram for weight. Methods into the
 * base unit take the value as a decimal string and parse it, so malformed text raises
 * NumberFormatException. Methods out of the base unit take the BigDecimal those produce, so a
 * conversion between two non-base units is a call into the base followed by a call out of it.
 * Divisions are rounded half-up at 24 decimal places, while additions and multiplications stay
 * exact, so the scale of a result depends on the method.
 */
package com.gm.scan.counts.ui.convert;

import java.math.BigDecimal;

public class ConvertingUnits {

    /**
     * Temperature conversions keyed on kelvin; each pair below inverts the other, up to the
     * 24-place rounding of its divisions.
     */
    public static class Temperature {
        //关于华氏温度 (Fahrenheit)
        public BigDecimal FerToKelvin(String Fer) {
            BigDecimal big_fer = new BigDecimal(Fer);
            BigDecimal b_459 = new BigDecimal("459.67");
            BigDecimal b_5 = new BigDecimal("5");
            BigDecimal b_9 = new BigDecimal("9");
            // The offset is added before scaling because it is in Fahrenheit degrees: 32 gives
            // 491.67, times 5 is 2458.35, divided by 9 is 273.15 padded to 24 decimal places.
            return big_fer.add(b_459).multiply(b_5).divide(b_9, 24, BigDecimal.ROUND_HALF_UP);
        }

        public BigDecimal KelvinToFer(BigDecimal Kelvin) {
            BigDecimal b_9 = new BigDecimal("9");
            BigDecimal b_5 = new BigDecimal("5");
            BigDecimal b_459 = new BigDecimal("459.67");
            // The inverse of FerToKelvin: the division by 5 is rounded at 24 places before the
            // offset is subtracted, so 273.15 becomes 491.67 and then 32.
            return Kelvin.multiply(b_9).divide(b_5, 24, BigDecimal.ROUND_HALF_UP).subtract(b_459);
        }


        //关于摄氏温度(Celsi)
        public BigDecimal CelsiTokelvin(String str) {
            BigDecimal bigsrc = new BigDecimal(str);
            BigDecimal b = new BigDecimal("273.15");
            // A plain shift with no rounding, so the result keeps the larger scale of the input
            // and the offset: "25" gives 298.15.
            return bigsrc.add(b);
        }

        public BigDecimal KelvinToCelsi(BigDecimal Kelvin) {
            return Kelvin.subtract(new BigDecimal("273.15"));
        }

        //开尔文与兰氏温度互转
        public BigDecimal KelvinToRan(BigDecimal Kelvin) {
            // Rankine shares kelvin's zero, so only the 9/5 factor applies: 100 K gives 180 at 24
            // decimal places.
            return Kelvin.multiply(new BigDecimal("9")).divide(new BigDecimal("5"), 24, BigDecimal.ROUND_HALF_UP);
        }

        public BigDecimal RanToKelvin(String str) {
            BigDecimal bigsrc = new BigDecimal(str);
            return bigsrc.multiply(new BigDecimal("5")).divide(new BigDecimal("9"), 24, BigDecimal.ROUND_HALF_UP);
        }

        //开尔文转列氏
        public BigDecimal KelvinToRe(BigDecimal Kelvin) {
            // Subtracts the Celsius offset first and then divides by 1.25; 1.25 is exactly
            // representable as a double, so this constructor yields exactly 1.25. Example: 373.15
            // K gives 100, divided by 1.25 is 80.
            return Kelvin.subtract(new BigDecimal("273.15")).divide(new BigDecimal(1.25), 24, BigDecimal.ROUND_HALF_UP);
        }

        //列氏转开尔文
        public BigDecimal ReToKelvin(String str) {
            BigDecimal bigsrc = new BigDecimal(str);
            // Reverses KelvinToRe with no division, so the result is exact: "80" gives 100.00,
            // plus 273.15 is 373.15.
            return bigsrc.multiply(new BigDecimal(1.25)).add(new BigDecimal("273.15"));
        }


    }

    /**
     * Weight conversions keyed on kilograms; most XToKilo and KiloToX pairs share one rate string
     * and apply it in opposite directions.
     */
    public static class Weight {

        //将其他单位转换为千克 （RATE为转换比例）
        private final static String CARAT_RATE = "5000";
        /**
         * What a rate means depends on how it is used. Where XToKilo divides by it (carat, catty,
         * grain, gram, lb, oz, qian, taran, two), it counts units per kilogram. Where XToKilo
         * multiplies by it (dan, lt, quintal, sht, ton, yd, ys), it counts kilograms per unit.
         * This is why GRAM_RATE and TON_RATE are both 1000. Editing a rate changes both directions
         * of its pair.
         */
        private final static String CATTY_RATE = "2";
        private final static String DAN_RATE = "50";
        private final static String GRAIN_RATE = "15432.3583529";
        private final static String GRAM_RATE = "1000";
        private final static String LB_RATE = "2.2046226";
        private final static String LT_RATE = "1016.0469088";
        private final static String OUNCE_RATE = "35.2739619";
        private final static String QIAN_RATE = "200";
        private final static String QUINTAL_RATE = "100";
        private final static String SHT_RATE = "907.18474";
        private final static String TARAN_RATE = "564.3833912";
        private final static String TON_RATE = "1000";
        private final static String TWO_RATE = "20";
        private final static String YD_RATE = "50.8023454";
        private final static String YS_RATE = "6.3502932";


        //CARAT克拉
        public BigDecimal CaratToKilo(String Carat) {

            // Divides because CARAT_RATE counts carats per kilogram: "1000" gives 1000 / 5000 =
            // 0.2, padded to 24 decimal places.
            return new BigDecimal(Carat).divide(new BigDecimal(CARAT_RATE), 24, BigDecimal.ROUND_HALF_UP);
        }

        //Catty 斤
        public BigDecimal CattyToKilo(String Catty) {

            // "3" catties give 3 / 2 = 1.5 kilograms, and KiloToCatty multiplies that back into 3.
            return new BigDecimal(Catty).divide(new BigDecimal(CATTY_RATE), 24, BigDecimal.ROUND_HALF_UP);
        }

        //Dan 担
        public BigDecimal DanToKilo(String Dan) {

            // Multiplies because DAN_RATE is kilograms per dan; multiplication needs no rounding,
            // so "2" gives exactly 100.
            return new BigDecimal(Dan).multiply(new BigDecimal(DAN_RATE));
        }

        //GRAIN粒
        public BigDecimal GrainToKilo(String Grain) {

            return new BigDecimal(Grain).divide(new BigDecimal(GRAIN_RATE), 24, BigDecimal.ROUND_HALF_UP);
        }

        //GRAM克
        public BigDecimal GramToKilo(String Gram) {
            return new BigDecimal(Gram).divide(new BigDecimal(GRAM_RATE), 24, BigDecimal.ROUND_HALF_UP);
        }

        //Lb 磅
        public BigDecimal LbToKilo(String Lb) {

            return new BigDecimal(Lb).divide(new BigDecimal(LB_RATE), 24, BigDecimal.ROUND_HALF_UP);
        }

        //Lt 长吨
        public BigDecimal LtToKilo(String Lt) {

            return new BigDecimal(Lt).multiply(new BigDecimal(LT_RATE));
        }

        //MD 美担
        public BigDecimal MDToKilo(String MD) {

            // Uses an inline factor of kilograms per unit rather than a rate constant; KiloToMD
            // divides by the same literal, so the two must be edited together.
            return new BigDecimal(MD).multiply(new BigDecimal("45.359237"));
        }

        //micro 微克
        public BigDecimal MicroToKilo(String micro) {

            // Rounding at 24 places keeps kilogram results down to 10^-24, which is 10^-15
            // micrograms.
            return new BigDecimal(micro).divide(new BigDecimal("1000000000"), 24, BigDecimal.ROUND_HALF_UP);
        }

        // milli毫克
        public BigDecimal MilliToKilo(String milli) {

            return new BigDecimal(milli).divide(new BigDecimal("1000000"), 24, BigDecimal.ROUND_HALF_UP);
        }

        //oz 盎司
        public BigDecimal OzToKilo(String oz) {

            return new BigDecimal(oz).divide(new BigDecimal(OUNCE_RATE), 24, BigDecimal.ROUND_HALF_UP);
        }

        //qian 钱
        public BigDecimal QianToKilo(String qian) {

            return new BigDecimal(qian).divide(new BigDecimal(QIAN_RATE), 24, BigDecimal.ROUND_HALF_UP);
        }

        //quintal公担
        public BigDecimal QuintalToKilo(String quintal) {

            return new BigDecimal(quintal).multiply(new BigDecimal(QUINTAL_RATE));
        }

        //sht 短吨
        public BigDecimal ShtToKilo(String sht) {

            return new BigDecimal(sht).multiply(new BigDecimal(SHT_RATE));
        }

        //taran 塔兰
        public BigDecimal TaranToKilo(String taran) {

            return new BigDecimal(taran).divide(new BigDecimal(TARAN_RATE), 24, BigDecimal.ROUND_HALF_UP);
        }

        //    Ton 吨
        public BigDecimal TonToKilo(String Ton) {

            return new BigDecimal(Ton).multiply(new BigDecimal(TON_RATE));
        }

        // 两
        public BigDecimal TwoToKilo(String Two) {

            return new BigDecimal(Two).divide(new BigDecimal(TWO_RATE), 24, BigDecimal.ROUND_HALF_UP);
        }

        //YD 英担
        public BigDecimal YDToKilo(String YD) {

            return new BigDecimal(YD).multiply(new BigDecimal(YD_RATE));
        }

        //YS 英石
        public BigDecimal YSToKilo(String YS) {

            return new BigDecimal(YS).multiply(new BigDecimal(YS_RATE));
        }

        //千克转其他单位,（RATE为转换比例）

        //KiloToCarat克拉
        public BigDecimal KiloToCarat(BigDecimal Kilo) {

            // Multiplying keeps the full precision of the input, so the result takes the input's
            // scale: 0.2 gives 1000.0.
            return Kilo.multiply(new BigDecimal(CARAT_RATE));
        }

        //Kilo斤
        public BigDecimal KiloToCatty(BigDecimal Kilo) {

            return Kilo.multiply(new BigDecimal(CATTY_RATE));
        }

        //KiloToDan 担
        public BigDecimal KiloToDan(BigDecimal Kilo) {

            // Divides because DAN_RATE is kilograms per dan: 100 gives 2 at 24 decimal places, so
            // a round trip through a pair can change the scale of the value.
            return Kilo.divide(new BigDecimal(DAN_RATE), 24, BigDecimal.ROUND_HALF_UP);
        }

        //KiloToGRAIN粒
        public BigDecimal KiloToGrain(BigDecimal Kilo) {

            return Kilo.multiply(new BigDecimal(GRAIN_RATE));
        }

        //KiloToGRAM克
        public BigDecimal KiloToGram(BigDecimal Kilo) {
            return Kilo.multiply(new BigDecimal(GRAM_RATE));
        }

        //Kilo磅
        public BigDecimal KiloToLb(BigDecimal Kilo) {

            return Kilo.multiply(new BigDecimal(LB_RATE));
        }

        //KiloToLt 长吨
        public BigDecimal KiloToLt(BigDecimal Kilo) {

            return Kilo.divide(new BigDecimal(LT_RATE), 24, BigDecimal.ROUND_HALF_UP);
        }

        //KiloToMicro微克
        public BigDecimal KiloToMicro(BigDecimal Kilo) {

            return Kilo.multiply(new BigDecimal("1000000000"));
        }

        //KiloToMilli毫克
        public BigDecimal KiloToMilli(BigDecimal Kilo) {

            return Kilo.multiply(new BigDecimal("1000000"));
        }

        //KiloToMD 美担
        public BigDecimal KiloToMD(BigDecimal Kilo) {

            return Kilo.divide(new BigDecimal("45.359237"), 24, BigDecimal.ROUND_HALF_UP);
        }

        //KiloToOz 盎司
        public BigDecimal KiloToOz(BigDecimal Kilo) {

            return Kilo.multiply(new BigDecimal(OUNCE_RATE));
        }

        //KiloToQian 钱
        public BigDecimal KiloToQian(BigDecimal Kilo) {

            return Kilo.multiply(new BigDecimal(QIAN_RATE));
        }

        //KiloToQuintal公担
        public BigDecimal KiloToQuintal(BigDecimal Kilo) {

            return Kilo.divide(new BigDecimal(QUINTAL_RATE), 24, BigDecimal.ROUND_HALF_UP);
        }

        //KiloToSht 短吨
        public BigDecimal KiloToSht(BigDecimal Kilo) {

            return Kilo.divide(new BigDecimal(SHT_RATE), 24, BigDecimal.ROUND_HALF_UP);
        }

        //KiloToTaran 塔兰
        public BigDecimal KiloToTaran(BigDecimal Kilo) {

            return Kilo.multiply(new BigDecimal(TARAN_RATE));
        }

        //KiloToTon 吨
        public BigDecimal KiloToTon(BigDecimal Kilo) {

            return Kilo.divide(new BigDecimal(TON_RATE), 24, BigDecimal.ROUND_HALF_UP);
        }

        // 两
        public BigDecimal KiloToTwo(BigDecimal Kilo) {

            return Kilo.multiply(new BigDecimal(TWO_RATE));
        }

        //KiloToYD 英担
        public BigDecimal KiloToYD(BigDecimal Kilo) {

            return Kilo.divide(new BigDecimal(YD_RATE), 24, BigDecimal.ROUND_HALF_UP);
        }


        //KiloToYS 英石
        public BigDecimal KiloToYS(BigDecimal Kilo) {

            // Divides by YS_RATE, the kilograms per unit: 12.7005864 kilograms gives exactly 2,
            // padded to 24 places.
            return Kilo.divide(new BigDecimal(YS_RATE), 24, BigDecimal.ROUND_HALF_UP);
        }


    }


}
