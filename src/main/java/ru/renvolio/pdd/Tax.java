/*
 * Computes one float charge from a type string and four integer inputs, all held in a single
 * shared Tax instance. Callers first go through get, which creates that instance once and then
 * overwrites all five fields on every call, and only then call getTax, which reads them. getTax
 * branches on the type ("auto" versus anything else) and then on the area number 1 to 83, handing
 * off to one of 166 private rate methods. Each rate method chooses a bracket from the power value,
 * in a few cases also from age or year, and returns the whole power multiplied by that one
 * bracket's rate.
 */
package ru.renvolio.pdd;

/**
 * Holds one set of inputs at a time, so a charge from getTax always reflects whatever the most
 * recent get call stored, not the call that handed out the reference.
 */
public class Tax {
    /**
     * Compared with the literal "auto" in getTax; every other non-null value, including an empty
     * string or a misspelling, selects the moto rate methods.
     */
    private String mType;
    /**
     * Selects the rate method; only 1 through 83 match a case, and any other value leaves getTax
     * returning 0.
     */
    private int mArea;
    /**
     * Read only by the age-dependent rate methods (auto14, auto15, auto35, auto39, auto41, auto46,
     * auto54, auto60, auto65, moto14, moto46); every other rate method ignores it.
     */
    private int mAge;
    /**
     * Read by auto50 alone, and only when the power is above 410; all other paths ignore it.
     */
    private int mYear;
    /**
     * The value every rate method compares against its bracket limits and multiplies by the chosen
     * rate. Zero gives 0 everywhere; a negative value falls into the lowest bracket and so gives a
     * negative or zero result.
     */
    private int mPower;
    /**
     * The one shared instance; it stays null until the first get call and is reused from then on.
     */
    private static Tax sTax;

    /**
     * Private so that get is the only way to obtain an instance, which keeps every caller on the
     * shared sTax.
     */
    private Tax() {
    }

    /**
     * Returns the shared instance after storing all five arguments into it. Because the same
     * object comes back each time, a reference kept from an earlier call sees the newer values
     * after a later get, and its getTax result changes to match.
     */
    public static Tax get(String type, int area, int age, int year, int power) {
        // Lazy creation; the check and assignment are not synchronized, so concurrent first calls
        // are not coordinated by this code.
        if (sTax == null) {
            sTax = new Tax();
        }
        // Every field is assigned unconditionally, so no value carries over from a previous call;
        // a caller who leaves an argument at 0 gets 0 used, not the old value.
        sTax.mType = type;
        sTax.mArea = area;
        sTax.mAge = age;
        sTax.mYear = year;
        sTax.mPower = power;
        // The returned object is the shared one, so any later get call overwrites what this caller
        // is about to read through getTax.
        return sTax;
    }
    /**
     * Dispatches to exactly one rate method, chosen first by mType and then by mArea, and returns
     * its value unchanged. get must have been called first: with sTax never set there is no
     * instance to call this on, and a null type makes the equals call throw NullPointerException.
     */
    public float getTax() {
        // Default result; it is what comes back when mArea matches no case in the chosen switch.
        float res = 0;
        // Called on mType, so a null type throws here instead of falling through to the moto
        // branch; the comparison is case-sensitive, so "Auto" goes to the moto branch.
        if (mType.equals("auto")) {
            // Each case calls the auto method with the same number and breaks, so mArea 12 returns
            // auto12(); values below 1 or above 83 skip every case.
            switch (mArea) {
                case 1:
                    res = auto1();
                    break;
                case 2:
                    res = auto2();
                    break;
                case 3:
                    res = auto3();
                    break;
                case 4:
                    res = auto4();
                    break;
                case 5:
                    res = auto5();
                    break;
                case 6:
                    res = auto6();
                    break;
                case 7:
                    res = auto7();
                    break;
                case 8:
                    res = auto8();
                    break;
                case 9:
                    res = auto9();
                    break;
                case 10:
                    res = auto10();
                    break;
                case 11:
                    res = auto11();
                    break;
                case 12:
                    res = auto12();
                    break;
                case 13:
                    res = auto13();
                    break;
                case 14:
                    res = auto14();
                    break;
                case 15:
                    res = auto15();
                    break;
                case 16:
                    res = auto16();
                    break;
                case 17:
                    res = auto17();
                    break;
                case 18:
                    res = auto18();
                    break;
                case 19:
                    res = auto19();
                    break;
                case 20:
                    res = auto20();
                    break;
                case 21:
                    res = auto21();
                    break;
                case 22:
                    res = auto22();
                    break;
                case 23:
                    res = auto23();
                    break;
                case 24:
                    res = auto24();
                    break;
                case 25:
                    res = auto25();
                    break;
                case 26:
                    res = auto26();
                    break;
                case 27:
                    res = auto27();
                    break;
                case 28:
                    res = auto28();
                    break;
                case 29:
                    res = auto29();
                    break;
                case 30:
                    res = auto30();
                    break;
                case 31:
                    res = auto31();
                    break;
                case 32:
                    res = auto32();
                    break;
                case 33:
                    res = auto33();
                    break;
                case 34:
                    res = auto34();
                    break;
                case 35:
                    res = auto35();
                    break;
                case 36:
                    res = auto36();
                    break;
                case 37:
                    res = auto37();
                    break;
                case 38:
                    res = auto38();
                    break;
                case 39:
                    res = auto39();
                    break;
                case 40:
                    res = auto40();
                    break;
                case 41:
                    res = auto41();
                    break;
                case 42:
                    res = auto42();
                    break;
                case 43:
                    res = auto43();
                    break;
                case 44:
                    res = auto44();
                    break;
                case 45:
                    res = auto45();
                    break;
                case 46:
                    res = auto46();
                    break;
                case 47:
                    res = auto47();
                    break;
                case 48:
                    res = auto48();
                    break;
                case 49:
                    res = auto49();
                    break;
                case 50:
                    res = auto50();
                    break;
                case 51:
                    res = auto51();
                    break;
                case 52:
                    res = auto52();
                    break;
                case 53:
                    res = auto53();
                    break;
                case 54:
                    res = auto54();
                    break;
                case 55:
                    res = auto55();
                    break;
                case 56:
                    res = auto56();
                    break;
                case 57:
                    res = auto57();
                    break;
                case 58:
                    res = auto58();
                    break;
                case 59:
                    res = auto59();
                    break;
                case 60:
                    res = auto60();
                    break;
                case 61:
                    res = auto61();
                    break;
                case 62:
                    res = auto62();
                    break;
                case 63:
                    res = auto63();
                    break;
                case 64:
                    res = auto64();
                    break;
                case 65:
                    res = auto65();
                    break;
                case 66:
                    res = auto66();
                    break;
                case 67:
                    res = auto67();
                    break;
                case 68:
                    res = auto68();
                    break;
                case 69:
                    res = auto69();
                    break;
                case 70:
                    res = auto70();
                    break;
                case 71:
                    res = auto71();
                    break;
                case 72:
                    res = auto72();
                    break;
                case 73:
                    res = auto73();
                    break;
                case 74:
                    res = auto74();
                    break;
                case 75:
                    res = auto75();
                    break;
                case 76:
                    res = auto76();
                    break;
                case 77:
                    res = auto77();
                    break;
                case 78:
                    res = auto78();
                    break;
                case 79:
                    res = auto79();
                    break;
                case 80:
                    res = auto80();
                    break;
                case 81:
                    res = auto81();
                    break;
                case 82:
                    res = auto82();
                    break;
                case 83:
                    res = auto83();
                    break;
            }
        } else {
            // Same numbering as the auto switch, but every case calls the matching moto method;
            // reached for any non-"auto" type.
            switch (mArea) {
                case 1:
                    res = moto1();
                    break;
                case 2:
                    res = moto2();
                    break;
                case 3:
                    res = moto3();
                    break;
                case 4:
                    res = moto4();
                    break;
                case 5:
                    res = moto5();
                    break;
                case 6:
                    res = moto6();
                    break;
                case 7:
                    res = moto7();
                    break;
                case 8:
                    res = moto8();
                    break;
                case 9:
                    res = moto9();
                    break;
                case 10:
                    res = moto10();
                    break;
                case 11:
                    res = moto11();
                    break;
                case 12:
                    res = moto12();
                    break;
                case 13:
                    res = moto13();
                    break;
                case 14:
                    res = moto14();
                    break;
                case 15:
                    res = moto15();
                    break;
                case 16:
                    res = moto16();
                    break;
                case 17:
                    res = moto17();
                    break;
                case 18:
                    res = moto18();
                    break;
                case 19:
                    res = moto19();
                    break;
                case 20:
                    res = moto20();
                    break;
                case 21:
                    res = moto21();
                    break;
                case 22:
                    res = moto22();
                    break;
                case 23:
                    res = moto23();
                    break;
                case 24:
                    res = moto24();
                    break;
                case 25:
                    res = moto25();
                    break;
                case 26:
                    res = moto26();
                    break;
                case 27:
                    res = moto27();
                    break;
                case 28:
                    res = moto28();
                    break;
                case 29:
                    res = moto29();
                    break;
                case 30:
                    res = moto30();
                    break;
                case 31:
                    res = moto31();
                    break;
                case 32:
                    res = moto32();
                    break;
                case 33:
                    res = moto33();
                    break;
                case 34:
                    res = moto34();
                    break;
                case 35:
                    res = moto35();
                    break;
                case 36:
                    res = moto36();
                    break;
                case 37:
                    res = moto37();
                    break;
                case 38:
                    res = moto38();
                    break;
                case 39:
                    res = moto39();
                    break;
                case 40:
                    res = moto40();
                    break;
                case 41:
                    res = moto41();
                    break;
                case 42:
                    res = moto42();
                    break;
                case 43:
                    res = moto43();
                    break;
                case 44:
                    res = moto44();
                    break;
                case 45:
                    res = moto45();
                    break;
                case 46:
                    res = moto46();
                    break;
                case 47:
                    res = moto47();
                    break;
                case 48:
                    res = moto48();
                    break;
                case 49:
                    res = moto49();
                    break;
                case 50:
                    res = moto50();
                    break;
                case 51:
                    res = moto51();
                    break;
                case 52:
                    res = moto52();
                    break;
                case 53:
                    res = moto53();
                    break;
                case 54:
                    res = moto54();
                    break;
                case 55:
                    res = moto55();
                    break;
                case 56:
                    res = moto56();
                    break;
                case 57:
                    res = moto57();
                    break;
                case 58:
                    res = moto58();
                    break;
                case 59:
                    res = moto59();
                    break;
                case 60:
                    res = moto60();
                    break;
                case 61:
                    res = moto61();
                    break;
                case 62:
                    res = moto62();
                    break;
                case 63:
                    res = moto63();
                    break;
                case 64:
                    res = moto64();
                    break;
                case 65:
                    res = moto65();
                    break;
                case 66:
                    res = moto66();
                    break;
                case 67:
                    res = moto67();
                    break;
                case 68:
                    res = moto68();
                    break;
                case 69:
                    res = moto69();
                    break;
                case 70:
                    res = moto70();
                    break;
                case 71:
                    res = moto71();
                    break;
                case 72:
                    res = moto72();
                    break;
                case 73:
                    res = moto73();
                    break;
                case 74:
                    res = moto74();
                    break;
                case 75:
                    res = moto75();
                    break;
                case 76:
                    res = moto76();
                    break;
                case 77:
                    res = moto77();
                    break;
                case 78:
                    res = moto78();
                    break;
                case 79:
                    res = moto79();
                    break;
                case 80:
                    res = moto80();
                    break;
                case 81:
                    res = moto81();
                    break;
                case 82:
                    res = moto82();
                    break;
                case 83:
                    res = moto83();
                    break;
            }
        }
        // Either the rate method's result or the 0 default; no rounding or clamping is applied to
        // it.
        return res;
    }

    /**
     * Nested conditionals test the power against rising limits and take the first one it does not
     * exceed, then multiply the whole power by that bracket's rate, not only the part above the
     * previous limit. Example: power 120 passes the 100 test, meets the 150 limit, and gives 120 ×
     * 20 = 2400. With whole-number rates the product is int arithmetic widened to float, so above
     * about 14.3 million the × 150 product wraps before widening.
     */
    private float auto1() {
        return (mPower <= 100) ? mPower * 10 : (mPower <= 150) ? mPower * 20 : (mPower <= 200) ? mPower * 25 :
                (mPower <= 250) ? mPower * 60 : mPower * 120;
    }
    /**
     * Bracket limits are inclusive: power 100 gives 100 × 15 = 1500, while 101 jumps to 101 × 21 =
     * 2121.
     */
    private float auto2() {
        return (mPower <= 100) ? mPower * 15 : (mPower <= 150) ? mPower * 21 : (mPower <= 200) ? mPower * 30 :
                (mPower <= 250) ? mPower * 75 : mPower * 150;
    }
    private float auto3() {
        return (mPower <= 100) ? mPower * 14 : (mPower <= 150) ? mPower * 24 : (mPower <= 200) ? mPower * 50 :
                (mPower <= 250) ? mPower * 75 : mPower * 150;
    }
    private float auto4() {
        return (mPower <= 100) ? mPower * 14 : (mPower <= 150) ? mPower * 27 : (mPower <= 200) ? mPower * 48 :
                (mPower <= 250) ? mPower * 71 : mPower * 102;
    }
    private float auto5() {
        return (mPower <= 100) ? mPower * 15 : (mPower <= 150) ? mPower * 25 : (mPower <= 200) ? mPower * 50 :
                (mPower <= 250) ? mPower * 75 : mPower * 150;
    }
    /**
     * Same five-bracket layout as auto1; power 250 still takes the 75 rate (18750), and 251 takes
     * 100 (25100).
     */
    private float auto6() {
        return (mPower <= 100) ? mPower * 7 : (mPower <= 150) ? mPower * 18 : (mPower <= 200) ? mPower * 40 :
                (mPower <= 250) ? mPower * 75 : mPower * 100;
    }
    private float auto7() {
        return (mPower <= 100) ? mPower * 20 : (mPower <= 150) ? mPower * 28 : (mPower <= 200) ? mPower * 40 :
                (mPower <= 250) ? mPower * 60 : mPower * 120;
    }
    /**
     * Fractional rates make these products float arithmetic: power 120 gives 120 × 15.5 = 1860,
     * while 260 uses the whole rate 150 and gives 39000.
     */
    private float auto8() {
        return (mPower <= 100) ? mPower * 7.5f : (mPower <= 150) ? mPower * 15.5f : (mPower <= 200) ? mPower * 35 :
                (mPower <= 250) ? mPower * 67.5f : mPower * 150;
    }
    private float auto9() {
        return (mPower <= 100) ? mPower * 25 : (mPower <= 150) ? mPower * 35 : (mPower <= 200) ? mPower * 50 :
                (mPower <= 250) ? mPower * 75 : mPower * 150;
    }
    private float auto10() {
        return (mPower <= 100) ? mPower * 20 : (mPower <= 150) ? mPower * 30 : (mPower <= 200) ? mPower * 50 :
                (mPower <= 250) ? mPower * 75 : mPower * 150;
    }
    /**
     * Nine brackets with finer limits at 80, 130, 180 and 230. Example: power 85 passes 80 and
     * meets 100, so 85 × 8 = 680; power 140 meets 150 and gives 140 × 16 = 2240.
     */
    private float auto11() {
        return (mPower <= 80) ? mPower * 6 : (mPower <= 100) ? mPower * 8 : (mPower <= 130) ? mPower * 14 :
                (mPower <= 150) ? mPower * 16 : (mPower <= 180) ? mPower * 30 : (mPower <= 200) ? mPower * 40 :
                        (mPower <= 230) ? mPower * 48 : (mPower <= 250) ? mPower * 60 : mPower * 95;
    }
    /**
     * Plain five-bracket schedule; power 180 gives 180 × 15 = 2700.
     */
    private float auto12() {
        return (mPower <= 100) ? mPower * 5 : (mPower <= 150) ? mPower * 7 : (mPower <= 200) ? mPower * 15 :
                (mPower <= 250) ? mPower * 25 : mPower * 50;
    }
    private float auto13() {
        return (mPower <= 100) ? mPower * 10 : (mPower <= 150) ? mPower * 17 : (mPower <= 200) ? mPower * 20 :
                (mPower <= 250) ? mPower * 50 : mPower * 100;
    }
    /**
     * Ternaries group from the right, so the outer test picks a whole schedule by age, age under 7
     * for the first, and the power brackets then run inside it. Example: power 120 at age 5 gives
     * 120 × 14.5 = 1740, and at age 8 gives 120 × 9.5 = 1140.
     */
    private float auto14() {
        return (mAge < 7) ? (mPower <= 100) ? mPower * 10.5f : (mPower <= 150) ? mPower * 14.5f : (mPower <= 200) ? mPower * 35 :
                (mPower <= 250) ? mPower * 52.5f : mPower * 105 : (mPower <= 100) ? mPower * 6.5f :
                (mPower <= 150) ? mPower * 9.5f : (mPower <= 200) ? mPower * 30.5f : (mPower <= 250) ? mPower * 46 : mPower * 92.5f;
    }
    /**
     * Age matters only in the lowest bracket: up to power 100, age below 10 uses rate 7 and age 10
     * or more uses rate 0. Example: power 90 at age 4 gives 630, at age 12 gives 0; power 120
     * gives 1800 at any age.
     */
    private float auto15() {
        return (mPower <= 100) ? (mAge < 10) ? mPower * 7 : mPower * 0 : (mPower <= 150) ? mPower * 15 :
                (mPower <= 200) ? mPower * 30 : (mPower <= 250) ? mPower * 60 : mPower * 90;
    }
    /**
     * The lowest bracket uses 2.5, so power 100 gives 250 while 101 jumps to 101 × 14 = 1414.
     */
    private float auto16() {
        return (mPower <= 100) ? mPower * 2.5f : (mPower <= 150) ? mPower * 14 : (mPower <= 200) ? mPower * 33 :
                (mPower <= 250) ? mPower * 63 : mPower * 140;
    }
    /**
     * Seven brackets split at 80, 100 and 125 below the usual 150, 200, 250. Example: power 120
     * meets 125 and gives 120 × 20 = 2400.
     */
    private float auto17() {
        return (mPower <= 80) ? mPower * 5 : (mPower <= 100) ? mPower * 10 : (mPower <= 125) ? mPower * 20 :
                (mPower <= 150) ? mPower * 25 : (mPower <= 200) ? mPower * 40 : (mPower <= 250) ? mPower * 60 : mPower * 120;
    }
    /**
     * Top bracket rate is 77, so power 300 gives 23100.
     */
    private float auto18() {
        return (mPower <= 100) ? mPower * 7 : (mPower <= 150) ? mPower * 10 : (mPower <= 200) ? mPower * 25 :
                (mPower <= 250) ? mPower * 50 : mPower * 77;
    }
    /**
     * Extra limit at 80 below 100: power 80 gives 80 × 5.5 = 440 and power 90 gives 90 × 8 = 720.
     */
    private float auto19() {
        return (mPower <= 80) ? mPower * 5.5f : (mPower <= 100) ? mPower * 8 : (mPower <= 150) ? mPower * 14 :
                (mPower <= 200) ? mPower * 45 : (mPower <= 250) ? mPower * 68 : mPower * 135;
    }
    /**
     * Lowest limits are 45, 85 and 110. Example: power 40 gives 600, power 90 passes 85 and meets
     * 110 so 90 × 20 = 1800.
     */
    private float auto20() {
        return (mPower <= 45) ? mPower * 15 : (mPower <= 85) ? mPower * 18 : (mPower <= 110) ? mPower * 20 :
                (mPower <= 150) ? mPower * 30 : (mPower <= 200) ? mPower * 44 : (mPower <= 250) ? mPower * 60 : mPower * 120;
    }
    /**
     * First limit is 70; power 60 gives 750, and power 120 uses the fractional 26.8 for about
     * 3216.
     */
    private float auto21() {
        return (mPower <= 70) ? mPower * 12.5f : (mPower <= 100) ? mPower * 14 : (mPower <= 150) ? mPower * 26.8f :
                (mPower <= 200) ? mPower * 38 : (mPower <= 250) ? mPower * 60 : mPower * 120;
    }
    private float auto22() {
        return (mPower <= 100) ? mPower * 12 : (mPower <= 150) ? mPower * 25 : (mPower <= 200) ? mPower * 50 :
                (mPower <= 250) ? mPower * 75 : mPower * 150;
    }
    /**
     * Power 140 falls in the 150 bracket at 14.5, giving 2030.
     */
    private float auto23() {
        return (mPower <= 100) ? mPower * 5 : (mPower <= 150) ? mPower * 14.5f : (mPower <= 200) ? mPower * 29 :
                (mPower <= 250) ? mPower * 51 : mPower * 102;
    }
    private float auto24() {
        return (mPower <= 100) ? mPower * 10 : (mPower <= 150) ? mPower * 27 : (mPower <= 200) ? mPower * 50 :
                (mPower <= 250) ? mPower * 75 : mPower * 150;
    }
    private float auto25() {
        return (mPower <= 100) ? mPower * 15 : (mPower <= 150) ? mPower * 22 : (mPower <= 200) ? mPower * 40 :
                (mPower <= 250) ? mPower * 70 : mPower * 150;
    }
    private float auto26() {
        return (mPower <= 100) ? mPower * 18 : (mPower <= 150) ? mPower * 35 : (mPower <= 200) ? mPower * 50 :
                (mPower <= 250) ? mPower * 75 : mPower * 150;
    }
    private float auto27() {
        return (mPower <= 100) ? mPower * 15 : (mPower <= 150) ? mPower * 28 : (mPower <= 200) ? mPower * 50 :
                (mPower <= 250) ? mPower * 75 : mPower * 150;
    }
    /**
     * Lowest-rate five-bracket schedule here; power 300 gives 300 × 36 = 10800.
     */
    private float auto28() {
        return (mPower <= 100) ? mPower * 6 : (mPower <= 150) ? mPower * 8 : (mPower <= 200) ? mPower * 12 :
                (mPower <= 250) ? mPower * 18 : mPower * 36;
    }
    /**
     * Eight brackets at 25-unit steps between 100 and 250. Example: power 170 passes 150, meets
     * 175 and gives 170 × 45 = 7650.
     */
    private float auto29() {
        return (mPower <= 100) ? mPower * 12 : (mPower <= 125) ? mPower * 25 : (mPower <= 150) ? mPower * 35 :
                (mPower <= 175) ? mPower * 45 : (mPower <= 200) ? mPower * 50 : (mPower <= 225) ? mPower * 65 :
                        (mPower <= 250) ? mPower * 75 : mPower * 150;
    }
    /**
     * Power 101 takes rate 29, so it gives 2929 against 700 for power 100.
     */
    private float auto30() {
        return (mPower <= 100) ? mPower * 7 : (mPower <= 150) ? mPower * 29 : (mPower <= 200) ? mPower * 43 :
                (mPower <= 250) ? mPower * 72 : mPower * 143;
    }
    private float auto31() {
        return (mPower <= 100) ? mPower * 10 : (mPower <= 150) ? mPower * 15 : (mPower <= 200) ? mPower * 25 :
                (mPower <= 250) ? mPower * 40 : mPower * 80;
    }
    /**
     * Both brackets up to 150 use rate 0, so any power up to 150 gives 0; power 180 gives 180 × 25
     * = 4500, and 250 still uses 25.
     */
    private float auto32() {
        return (mPower <= 100) ? mPower * 0 : (mPower <= 150) ? mPower * 0 : (mPower <= 200) ? mPower * 25 :
                (mPower <= 250) ? mPower * 25 : mPower * 50;
    }
    /**
     * First limit 45 with fractional rates: power 40 gives 40 × 13.5 = 540 and power 90 gives
     * 2025.
     */
    private float auto33() {
        return (mPower <= 45) ? mPower * 13.5f : (mPower <= 100) ? mPower * 22.5f : (mPower <= 150) ? mPower * 31.5f :
                (mPower <= 200) ? mPower * 45 : (mPower <= 250) ? mPower * 75 : mPower * 150;
    }
    private float auto34() {
        return (mPower <= 100) ? mPower * 18 : (mPower <= 150) ? mPower * 35 : (mPower <= 200) ? mPower * 50 :
                (mPower <= 250) ? mPower * 75 : mPower * 150;
    }
    /**
     * Three age schedules, chosen by age up to 5, up to 10, and above 10. The two older schedules
     * merge 101 to 200 into one bracket and have no 150 limit. Example with power 180: age 3 gives
     * 180 × 30 = 5400, age 7 gives 180 × 22.5 = 4050, and age 12 gives 180 × 15 = 2700.
     */
    private float auto35() {
        return (mAge <= 5) ? (mPower <= 100) ? mPower * 6 : (mPower <= 150) ? mPower * 10 : (mPower <= 200) ? mPower * 30 :
                (mPower <= 250) ? mPower * 60 : mPower * 150 : (mAge <= 10) ? (mPower <= 100) ? mPower * 6 :
                (mPower <= 200) ? mPower * 22.5f : (mPower <= 250) ? mPower * 45 : mPower * 112.5f :
                (mPower <= 100) ? mPower * 6 : (mPower <= 200) ? mPower * 15 : (mPower <= 250) ? mPower * 30 : mPower * 75;
    }
    /**
     * Plain five-bracket schedule; power 220 gives 220 × 45 = 9900.
     */
    private float auto36() {
        return (mPower <= 100) ? mPower * 7 : (mPower <= 150) ? mPower * 15 : (mPower <= 200) ? mPower * 30 :
                (mPower <= 250) ? mPower * 45 : mPower * 90;
    }
    /**
     * Power up to 100 gives 0; from 101 the whole power is charged, so 101 gives 1515.
     */
    private float auto37() {
        return (mPower <= 100) ? mPower * 0 : (mPower <= 150) ? mPower * 15 : (mPower <= 200) ? mPower * 50 :
                (mPower <= 250) ? mPower * 75 : mPower * 150;
    }
    private float auto38() {
        return (mPower <= 100) ? mPower * 15 : (mPower <= 150) ? mPower * 26 : (mPower <= 200) ? mPower * 40 :
                (mPower <= 250) ? mPower * 60 : mPower * 120;
    }
    /**
     * Only the lowest bracket depends on age: up to 15 uses 12.5, older uses 8. Power 90 gives
     * 1125 at age 10 and 720 at age 20.
     */
    private float auto39() {
        return (mPower <= 100) ? (mAge <= 15) ? mPower * 12.5f : mPower * 8 : (mPower <= 150) ? mPower * 16 :
                (mPower <= 200) ? mPower * 22.5f : (mPower <= 250) ? mPower * 55 : mPower * 104;
    }
    /**
     * Above 200 both remaining branches use 58, so power 220 gives 12760 and 300 gives 17400.
     */
    private float auto40() {
        return (mPower <= 100) ? mPower * 25 : (mPower <= 150) ? mPower * 30 : (mPower <= 200) ? mPower * 50 :
                (mPower <= 250) ? mPower * 58 : mPower * 58;
    }
    /**
     * Three age schedules at age up to 3, up to 10, and above 10, each with the usual five power
     * brackets. Power 120 gives 120 × 20 = 2400 at age 2, 120 × 12 = 1440 at age 5, and 120 × 7 =
     * 840 at age 15.
     */
    private float auto41() {
        return (mAge <= 3) ? (mPower <= 100) ? mPower * 15 : (mPower <= 150) ? mPower * 20 : (mPower <= 200) ? mPower * 30 :
                (mPower <= 250) ? mPower * 75 : mPower * 100 : (mAge <= 10) ? (mPower <= 100) ? mPower * 7 :
                (mPower <= 150) ? mPower * 12 : (mPower <= 200) ? mPower * 20 : (mPower <= 250) ? mPower * 30 :
                mPower * 75 : (mPower <= 100) ? mPower * 5 : (mPower <= 150) ? mPower * 7 : (mPower <= 200) ? mPower * 10 :
                (mPower <= 250) ? mPower * 12 : mPower * 30;
    }
    /**
     * Extra limit at 75: power 70 gives 910 and power 80 gives 80 × 15 = 1200.
     */
    private float auto42() {
        return (mPower <= 75) ? mPower * 13 : (mPower <= 100) ? mPower * 15 : (mPower <= 150) ? mPower * 25 :
                (mPower <= 200) ? mPower * 50 : (mPower <= 250) ? mPower * 75 : mPower * 150;
    }
    private float auto43() {
        return (mPower <= 100) ? mPower * 10 : (mPower <= 150) ? mPower * 15 : (mPower <= 200) ? mPower * 40 :
                (mPower <= 250) ? mPower * 60 : mPower * 100;
    }
    /**
     * Limit at 90 below 100: power 90 gives 720 and power 95 gives 950.
     */
    private float auto44() {
        return (mPower <= 90) ? mPower * 8 : (mPower <= 100) ? mPower * 10 : (mPower <= 150) ? mPower * 14 :
                (mPower <= 200) ? mPower * 20 : (mPower <= 250) ? mPower * 45 : mPower * 120;
    }
    private float auto45() {
        return (mPower <= 100) ? mPower * 25 : (mPower <= 150) ? mPower * 35 : (mPower <= 200) ? mPower * 50 :
                (mPower <= 250) ? mPower * 75 : mPower * 150;
    }
    /**
     * Three age schedules (up to 5, up to 10, older), each with six brackets including a 125 limit
     * and fractional rates. Example: power 110 at age 4 gives about 110 × 16.6 = 1826, at age 8
     * about 1628, and above age 10 about 1512.5.
     */
    private float auto46() {
        return (mAge <= 5) ? (mPower <= 100) ? mPower * 9 : (mPower <= 125) ? mPower * 16.6f : (mPower <= 150) ? mPower * 17 :
                (mPower <= 200) ? mPower * 24.3f : (mPower <= 250) ? mPower * 36.45f : mPower * 72.9f : (mAge <= 10) ?
                (mPower <= 100) ? mPower * 8 : (mPower <= 125) ? mPower * 14.8f : (mPower <= 150) ? mPower * 15.4f :
                        (mPower <= 200) ? mPower * 22 : (mPower <= 250) ? mPower * 33 : mPower * 66 : (mPower <= 100) ?
                mPower * 7 : (mPower <= 125) ? mPower * 13.75f : (mPower <= 150) ? mPower * 14 : (mPower <= 200) ?
                mPower * 20 : (mPower <= 250) ? mPower * 30 : mPower * 60;
    }
    private float auto47() {
        return (mPower <= 100) ? mPower * 6 : (mPower <= 150) ? mPower * 8 : (mPower <= 200) ? mPower * 20 :
                (mPower <= 250) ? mPower * 25 : mPower * 40;
    }
    /**
     * Power 300 uses the top rate 20 and gives 6000.
     */
    private float auto48() {
        return (mPower <= 100) ? mPower * 5 : (mPower <= 150) ? mPower * 7 : (mPower <= 200) ? mPower * 10 :
                (mPower <= 250) ? mPower * 15 : mPower * 20;
    }
    private float auto49() {
        return (mPower <= 100) ? mPower * 9 : (mPower <= 150) ? mPower * 18 : (mPower <= 200) ? mPower * 38 :
                (mPower <= 250) ? mPower * 71 : mPower * 110;
    }
    /**
     * The only method reading mYear, and only above power 410. From 251 to 410 the rate is 60
     * whatever the year; above 410 a year before 2001 keeps 60 and any later year uses 150.
     * Example: power 420 gives 25200 for year 2000 and 63000 for year 2005.
     */
    private float auto50() {
        return (mPower <= 100) ? mPower * 7 : (mPower <= 150) ? mPower * 14 : (mPower <= 200) ? mPower * 25 :
                (mPower <= 250) ? mPower * 35 : (mPower <= 410) ? mPower * 60 : (mYear < 2001) ? mPower * 60 : mPower * 150;
    }
    private float auto51() {
        return (mPower <= 100) ? mPower * 6 : (mPower <= 150) ? mPower * 30 : (mPower <= 200) ? mPower * 50 :
                (mPower <= 250) ? mPower * 75 : mPower * 150;
    }
    /**
     * Limits at 70 and 85 below 100: power 70 gives 350, power 80 gives 800, power 95 gives 1425.
     */
    private float auto52() {
        return (mPower <= 70) ? mPower * 5 : (mPower <= 85) ? mPower * 10 : (mPower <= 100) ? mPower * 15 :
                (mPower <= 150) ? mPower * 20 : (mPower <= 200) ? mPower * 50 : (mPower <= 250) ? mPower * 75 : mPower * 150;
    }
    /**
     * Both branches from 151 to 250 use 50; power 240 gives 12000 and 260 gives 23400.
     */
    private float auto53() {
        return (mPower <= 100) ? mPower * 25 : (mPower <= 150) ? mPower * 35 : (mPower <= 200) ? mPower * 50 :
                (mPower <= 250) ? mPower * 50 : mPower * 90;
    }
    /**
     * Age only changes the lowest bracket: up to 15 uses 14.4, older uses 12.5. Power 90 gives
     * about 1296 at age 15 and 1125 at age 16.
     */
    private float auto54() {
        return (mPower <= 100) ? (mAge <= 15) ? mPower * 14.4f : mPower * 12.5f : (mPower <= 150) ? mPower * 21.6f :
                (mPower <= 200) ? mPower * 31.6f : (mPower <= 250) ? mPower * 63.3f : mPower * 119.4f;
    }
    private float auto55() {
        return (mPower <= 100) ? mPower * 8 : (mPower <= 150) ? mPower * 13 : (mPower <= 200) ? mPower * 17 :
                (mPower <= 250) ? mPower * 30 : mPower * 60;
    }
    /**
     * Rate jumps from 15 to 45 after 200, so power 200 gives 3000 and 201 gives 9045.
     */
    private float auto56() {
        return (mPower <= 100) ? mPower * 5 : (mPower <= 150) ? mPower * 10 : (mPower <= 200) ? mPower * 15 :
                (mPower <= 250) ? mPower * 45 : mPower * 90;
    }
    private float auto57() {
        return (mPower <= 100) ? mPower * 10 : (mPower <= 150) ? mPower * 35 : (mPower <= 200) ? mPower * 50 :
                (mPower <= 250) ? mPower * 75 : mPower * 150;
    }
    private float auto58() {
        return (mPower <= 100) ? mPower * 5 : (mPower <= 150) ? mPower * 7 : (mPower <= 200) ? mPower * 15 :
                (mPower <= 250) ? mPower * 25 : mPower * 45;
    }
    private float auto59() {
        return (mPower <= 100) ? mPower * 5 : (mPower <= 150) ? mPower * 14 : (mPower <= 200) ? mPower * 20 :
                (mPower <= 250) ? mPower * 30 : mPower * 70;
    }
    /**
     * Lowest bracket depends on age below 10 (rate 12) or 10 and over (rate 8). Power 80 gives 960
     * at age 5 and 640 at age 10.
     */
    private float auto60() {
        return (mPower <= 100) ? (mAge < 10) ? mPower * 12 : mPower * 8 : (mPower <= 150) ? mPower * 15 :
                (mPower <= 200) ? mPower * 45 : (mPower <= 250) ? mPower * 75 : mPower * 150;
    }
    private float auto61() {
        return (mPower <= 100) ? mPower * 8 : (mPower <= 150) ? mPower * 15 : (mPower <= 200) ? mPower * 41 :
                (mPower <= 250) ? mPower * 66 : mPower * 124;
    }
    /**
     * Extra limit at 120: power 110 gives 110 × 24 = 2640.
     */
    private float auto62() {
        return (mPower <= 100) ? mPower * 16 : (mPower <= 120) ? mPower * 24 : (mPower <= 150) ? mPower * 33 :
                (mPower <= 200) ? mPower * 43 : (mPower <= 250) ? mPower * 75 : mPower * 150;
    }
    private float auto63() {
        return (mPower <= 100) ? mPower * 24 : (mPower <= 150) ? mPower * 35 : (mPower <= 200) ? mPower * 50 :
                (mPower <= 250) ? mPower * 75 : mPower * 150;
    }
    private float auto64() {
        return (mPower <= 100) ? mPower * 14 : (mPower <= 150) ? mPower * 30 : (mPower <= 200) ? mPower * 50 :
                (mPower <= 250) ? mPower * 75 : mPower * 150;
    }
    /**
     * Only the lowest bracket uses age, with the split at age below 3. Power 80 gives 2000 at age
     * 2 and 1600 at age 3.
     */
    private float auto65() {
        return (mPower <= 100) ? (mAge < 3) ? mPower * 25 : mPower * 20 : (mPower <= 150) ? mPower * 35 :
                (mPower <= 200) ? mPower * 50 : (mPower <= 250) ? mPower * 75 : mPower * 150;
    }
    /**
     * Four brackets with no 100 limit: everything up to 150 uses 9.4, so power 140 gives about
     * 1316.
     */
    private float auto66() {
        return (mPower <= 150) ? mPower * 9.4f : (mPower <= 200) ? mPower * 32.7f : (mPower <= 250) ? mPower * 49.6f :
                mPower * 99.2f;
    }
    /**
     * Power up to 100 gives 0, power 120 gives 1920.
     */
    private float auto67() {
        return (mPower <= 100) ? mPower * 0 : (mPower <= 150) ? mPower * 16 : (mPower <= 200) ? mPower * 33 :
                (mPower <= 250) ? mPower * 53 : mPower * 92;
    }
    private float auto68() {
        return (mPower <= 100) ? mPower * 7 : (mPower <= 150) ? mPower * 10 : (mPower <= 200) ? mPower * 25 :
                (mPower <= 250) ? mPower * 40 : mPower * 80;
    }
    private float auto69() {
        return (mPower <= 100) ? mPower * 10 : (mPower <= 150) ? mPower * 25 : (mPower <= 200) ? mPower * 30 :
                (mPower <= 250) ? mPower * 65 : mPower * 135;
    }
    private float auto70() {
        return (mPower <= 100) ? mPower * 10 : (mPower <= 150) ? mPower * 21 : (mPower <= 200) ? mPower * 30 :
                (mPower <= 250) ? mPower * 45 : mPower * 90;
    }
    /**
     * Power 140 uses 6.5, giving 910.
     */
    private float auto71() {
        return (mPower <= 100) ? mPower * 5 : (mPower <= 150) ? mPower * 6.5f : (mPower <= 200) ? mPower * 16 :
                (mPower <= 250) ? mPower * 24 : mPower * 48;
    }
    private float auto72() {
        return (mPower <= 100) ? mPower * 10 : (mPower <= 150) ? mPower * 25.4f : (mPower <= 200) ? mPower * 50 :
                (mPower <= 250) ? mPower * 75 : mPower * 150;
    }
    /**
     * Power 180 gives 180 × 34 = 6120, power 300 gives 19800.
     */
    private float auto73() {
        return (mPower <= 100) ? mPower * 10 : (mPower <= 150) ? mPower * 30 : (mPower <= 200) ? mPower * 34 :
                (mPower <= 250) ? mPower * 40 : mPower * 66;
    }
    private float auto74() {
        return (mPower <= 100) ? mPower * 8 : (mPower <= 150) ? mPower * 20 : (mPower <= 200) ? mPower * 50 :
                (mPower <= 250) ? mPower * 75 : mPower * 100;
    }
    private float auto75() {
        return (mPower <= 100) ? mPower * 10 : (mPower <= 150) ? mPower * 30 : (mPower <= 200) ? mPower * 45 :
                (mPower <= 250) ? mPower * 65 : mPower * 100;
    }
    private float auto76() {
        return (mPower <= 100) ? mPower * 11 : (mPower <= 150) ? mPower * 14 : (mPower <= 200) ? mPower * 27 :
                (mPower <= 250) ? mPower * 54 : mPower * 150;
    }
    /**
     * Four brackets: up to 150 gives 0, then 151 gives 151 × 30 = 4530.
     */
    private float auto77() {
        return (mPower <= 150) ? mPower * 0 : (mPower <= 200) ? mPower * 30 : (mPower <= 250) ? mPower * 45 : mPower * 90;
    }
    private float auto78() {
        return (mPower <= 100) ? mPower * 7.7f : (mPower <= 150) ? mPower * 20 : (mPower <= 200) ? mPower * 50 : (mPower <= 250) ? mPower * 75 : mPower * 150;
    }
    /**
     * Up to 150 gives 0; power 220 gives 220 × 7 = 1540.
     */
    private float auto79() {
        return (mPower <= 100) ? mPower * 0 : (mPower <= 150) ? mPower * 0 : (mPower <= 200) ? mPower * 6 : (mPower <= 250) ? mPower * 7 : mPower * 15;
    }
    private float auto80() {
        return (mPower <= 100) ? mPower * 11 : (mPower <= 150) ? mPower * 19 : (mPower <= 200) ? mPower * 31 : (mPower <= 250) ? mPower * 55 : mPower * 92;
    }
    private float auto81() {
        return (mPower <= 100) ? mPower * 5 : (mPower <= 150) ? mPower * 7 : (mPower <= 200) ? mPower * 10 : (mPower <= 250) ? mPower * 15 : mPower * 30;
    }
    /**
     * Power 180 uses the whole rate 25 (4500), lower than the neighbouring fractional rates.
     */
    private float auto82() {
        return (mPower <= 100) ? mPower * 15 : (mPower <= 150) ? mPower * 24.5f : (mPower <= 200) ? mPower * 25 : (mPower <= 250) ? mPower * 37.5f : mPower * 75;
    }
    /**
     * First limit at 81: power 81 gives about 81 × 13.1 = 1061.1, and 82 moves to 15.8 for about
     * 1295.6.
     */
    private float auto83() {
        return (mPower <= 81) ? mPower * 13.1f : (mPower <= 100) ? mPower * 15.8f : (mPower <= 150) ? mPower * 28.1f : (mPower <= 200) ? mPower * 45 : (mPower <= 250) ? mPower * 68 : mPower * 145;
    }

    /**
     * Moto schedules use low limits, mostly 20 and 35, with the same whole-power rule. Power 40
     * meets 45 and gives 40 × 15 = 600; power 50 gives 50 × 50 = 2500.
     */
    private float moto1() {
        return (mPower <= 20) ? mPower * 6 : (mPower <= 35) ? mPower * 8 : (mPower <= 45) ? mPower * 15 : mPower * 50;
    }
    /**
     * Three brackets: power 20 gives 120, power 30 gives 360, power 36 gives 36 × 30 = 1080.
     */
    private float moto2() {
        return (mPower <= 20) ? mPower * 6 : (mPower <= 35) ? mPower * 12 : mPower * 30;
    }
    /**
     * Middle limit is 36 instead of 35, so power 36 still gives 36 × 12 = 432 and 37 gives 1850.
     */
    private float moto3() {
        return (mPower <= 20) ? mPower * 6 : (mPower <= 36) ? mPower * 12 : mPower * 50;
    }
    private float moto4() {
        return (mPower <= 20) ? mPower * 5 : (mPower <= 35) ? mPower * 8 : mPower * 13;
    }
    private float moto5() {
        return (mPower <= 20) ? mPower * 5 : (mPower <= 35) ? mPower * 10 : mPower * 12.5f;
    }
    /**
     * Extra limit at 40: power 40 gives 320 and 41 gives 2050.
     */
    private float moto6() {
        return (mPower <= 20) ? mPower * 4 : (mPower <= 35) ? mPower * 6 : (mPower <= 40) ? mPower * 8 : mPower * 50;
    }
    private float moto7() {
        return (mPower <= 20) ? mPower * 2 : (mPower <= 35) ? mPower * 5 : mPower * 15;
    }
    private float moto8() {
        return (mPower <= 20) ? mPower * 5 : (mPower <= 36) ? mPower * 9 : mPower * 21;
    }
    /**
     * Limits at 40 and 100: power 40 gives 400, power 80 gives 1600, power 120 gives 6000.
     */
    private float moto9() {
        return (mPower <= 40) ? mPower * 10 : (mPower <= 100) ? mPower * 20 : mPower * 50;
    }
    private float moto10() {
        return (mPower <= 20) ? mPower * 4 : (mPower <= 35) ? mPower * 8 : (mPower <= 40) ? mPower * 20 : mPower * 50;
    }
    /**
     * Fractional rates: power 30 gives about 213.
     */
    private float moto11() {
        return (mPower <= 20) ? mPower * 4.8f : (mPower <= 35) ? mPower * 7.1f : mPower * 11.9f;
    }
    /**
     * Third limit at 50: power 50 gives 500 and power 60 gives 900.
     */
    private float moto12() {
        return (mPower <= 20) ? mPower * 2 : (mPower <= 35) ? mPower * 4 : (mPower <= 50) ? mPower * 10 : mPower * 15;
    }
    private float moto13() {
        return (mPower <= 20) ? mPower * 4.5f : (mPower <= 35) ? mPower * 9 : mPower * 11.2f;
    }
    /**
     * Whole schedule chosen by age below 7, each with limits 20, 35 and 40. Power 38 gives 38 × 10
     * = 380 at age 3 and 38 × 6 = 228 at age 9.
     */
    private float moto14() {
        return (mAge < 7) ? (mPower <= 20) ? mPower * 4 : (mPower <= 35) ? mPower * 7 : (mPower <= 40) ? mPower * 10 : mPower * 13 :
                (mPower <= 20) ? mPower * 2.5f : (mPower <= 35) ? mPower * 5 : (mPower <= 40) ? mPower * 6 : mPower * 8;
    }
    private float moto15() {
        return (mPower <= 20) ? mPower * 3 : (mPower <= 35) ? mPower * 6 : mPower * 7;
    }
    private float moto16() {
        return (mPower <= 20) ? mPower * 4 : (mPower <= 35) ? mPower * 8 : mPower * 20;
    }
    private float moto17() {
        return (mPower <= 20) ? mPower * 5 : (mPower <= 35) ? mPower * 6 : (mPower <= 40) ? mPower * 8 : mPower * 25;
    }
    /**
     * Power 20 gives about 44 at rate 2.2.
     */
    private float moto18() {
        return (mPower <= 20) ? mPower * 2.2f : (mPower <= 35) ? mPower * 5 : mPower * 20;
    }
    private float moto19() {
        return (mPower <= 20) ? mPower * 5 : (mPower <= 35) ? mPower * 10 : (mPower <= 50) ? mPower * 25 : mPower * 50;
    }
    /**
     * Five brackets reaching up to 100: power 90 gives 1800 and power 120 gives 3000.
     */
    private float moto20() {
        return (mPower <= 20) ? mPower * 6 : (mPower <= 35) ? mPower * 12 : (mPower <= 45) ? mPower * 15 : (mPower <= 100) ? mPower * 20 : mPower * 25;
    }
    /**
     * Power 10 already uses rate 10, giving 100.
     */
    private float moto21() {
        return (mPower <= 20) ? mPower * 10 : (mPower <= 35) ? mPower * 11.4f : mPower * 17.1f;
    }
    /**
     * First limit is 35: power 30 gives 240, power 45 gives 675, power 120 gives 6000.
     */
    private float moto22() {
        return (mPower <= 35) ? mPower * 8 : (mPower <= 50) ? mPower * 15 : (mPower <= 100) ? mPower * 20 : mPower * 50;
    }
    private float moto23() {
        return (mPower <= 20) ? mPower * 2 : (mPower <= 35) ? mPower * 5 : mPower * 12.5f;
    }
    private float moto24() {
        return (mPower <= 20) ? mPower * 3 : (mPower <= 35) ? mPower * 7 : mPower * 30;
    }
    private float moto25() {
        return (mPower <= 20) ? mPower * 2 : (mPower <= 35) ? mPower * 4 : (mPower <= 40) ? mPower * 5 : mPower * 10;
    }
    private float moto26() {
        return (mPower <= 20) ? mPower * 10 : (mPower <= 35) ? mPower * 20 : mPower * 50;
    }
    /**
     * Power 38 meets the 40 limit and gives 760.
     */
    private float moto27() {
        return (mPower <= 20) ? mPower * 8 : (mPower <= 35) ? mPower * 16 : (mPower <= 40) ? mPower * 20 : mPower * 40;
    }
    private float moto28() {
        return (mPower <= 20) ? mPower * 2 : (mPower <= 35) ? mPower * 5 : mPower * 12;
    }
    private float moto29() {
        return (mPower <= 20) ? mPower * 7 : (mPower <= 35) ? mPower * 15 : mPower * 50;
    }
    private float moto30() {
        return (mPower <= 20) ? mPower * 8 : (mPower <= 35) ? mPower * 14 : mPower * 46;
    }
    private float moto31() {
        return (mPower <= 20) ? mPower * 4 : (mPower <= 35) ? mPower * 8 : mPower * 25;
    }
    /**
     * Rates 1, 2 and 3: power 30 gives 60 and power 50 gives 150.
     */
    private float moto32() {
        return (mPower <= 20) ? mPower * 1 : (mPower <= 35) ? mPower * 2 : mPower * 3;
    }
    private float moto33() {
        return (mPower <= 20) ? mPower * 9 : (mPower <= 35) ? mPower * 18 : (mPower <= 40) ? mPower * 27 : mPower * 50;
    }
    private float moto34() {
        return (mPower <= 20) ? mPower * 10 : (mPower <= 35) ? mPower * 20 : (mPower <= 40) ? mPower * 36 : mPower * 50;
    }
    /**
     * The 36 to 40 bracket uses the same rate 3 as the one below, so power 38 gives 114 and 41
     * gives 410.
     */
    private float moto35() {
        return (mPower <= 20) ? mPower * 2 : (mPower <= 35) ? mPower * 3 : (mPower <= 40) ? mPower * 3 : mPower * 10;
    }
    private float moto36() {
        return (mPower <= 20) ? mPower * 5 : (mPower <= 35) ? mPower * 8 : mPower * 30;
    }
    /**
     * Power 40 gives 100 at rate 2.5, while 41 jumps to 2050.
     */
    private float moto37() {
        return (mPower <= 20) ? mPower * 1 : (mPower <= 35) ? mPower * 2 : (mPower <= 40) ? mPower * 2.5f : mPower * 50;
    }
    private float moto38() {
        return (mPower <= 20) ? mPower * 6 : (mPower <= 35) ? mPower * 12 : mPower * 25;
    }
    /**
     * Five brackets up to 100: power 45 gives 810, power 80 gives 2000.
     */
    private float moto39() {
        return (mPower <= 20) ? mPower * 4 : (mPower <= 35) ? mPower * 8 : (mPower <= 50) ? mPower * 18 : (mPower <= 100) ? mPower * 25 : mPower * 30;
    }
    /**
     * Above 20 both branches use 19, so power 30 gives 570 and 50 gives 950.
     */
    private float moto40() {
        return (mPower <= 20) ? mPower * 10 : (mPower <= 35) ? mPower * 19 : mPower * 19;
    }
    private float moto41() {
        return (mPower <= 20) ? mPower * 5 : (mPower <= 35) ? mPower * 10 : mPower * 20;
    }
    private float moto42() {
        return (mPower <= 20) ? mPower * 6 : (mPower <= 35) ? mPower * 12 : mPower * 25;
    }
    private float moto43() {
        return (mPower <= 20) ? mPower * 5 : (mPower <= 35) ? mPower * 7 : mPower * 15;
    }
    /**
     * Fractional low rates: power 30 gives 75.
     */
    private float moto44() {
        return (mPower <= 20) ? mPower * 1.5f : (mPower <= 35) ? mPower * 2.5f : mPower * 5;
    }
    private float moto45() {
        return (mPower <= 20) ? mPower * 10 : (mPower <= 35) ? mPower * 20 : mPower * 50;
    }
    /**
     * Three age schedules (up to 5, up to 10, older) with fractional rates and limits 20, 35 and
     * 40. Power 38 gives about 900.6 at age 4, about 803.7 at age 8, and about 746.7 at age 12.
     */
    private float moto46() {
        return (mAge <= 5) ? (mPower <= 20) ? mPower * 4.85f : (mPower <= 35) ? mPower * 9.7f : (mPower <= 40) ? mPower * 23.7f : mPower * 24.3f :
                (mAge <= 10) ? (mPower <= 20) ? mPower * 4.4f : (mPower <= 35) ? mPower * 8.8f : (mPower <= 40) ? mPower * 21.15f :
                        mPower * 22 : (mPower <= 20) ? mPower * 4 : (mPower <= 35) ? mPower * 8 : (mPower <= 40) ? mPower * 19.65f : mPower * 20;
    }
    private float moto47() {
        return (mPower <= 20) ? mPower * 2 : (mPower <= 35) ? mPower * 5 : mPower * 12;
    }
    private float moto48() {
        return (mPower <= 20) ? mPower * 2 : (mPower <= 35) ? mPower * 4 : mPower * 8;
    }
    /**
     * Power 40 gives 440.
     */
    private float moto49() {
        return (mPower <= 20) ? mPower * 7 : (mPower <= 35) ? mPower * 9 : mPower * 11;
    }
    /**
     * Third limit at 150: power 100 gives 2000 and power 200 gives 5000.
     */
    private float moto50() {
        return (mPower <= 20) ? mPower * 4 : (mPower <= 35) ? mPower * 8 : (mPower <= 150) ? mPower * 20 : mPower * 25;
    }
    /**
     * Limit at 38: power 38 gives 304 and 39 gives 1950.
     */
    private float moto51() {
        return (mPower <= 20) ? mPower * 4 : (mPower <= 35) ? mPower * 6 : (mPower <= 38) ? mPower * 8 : mPower * 50;
    }
    private float moto52() {
        return (mPower <= 20) ? mPower * 5 : (mPower <= 35) ? mPower * 8 : mPower * 15;
    }
    /**
     * Only two limits, 20 and 40: power 40 gives 240.
     */
    private float moto53() {
        return (mPower <= 20) ? mPower * 3 : (mPower <= 40) ? mPower * 6 : mPower * 15;
    }
    /**
     * Power 38 uses 11.5, giving about 437.
     */
    private float moto54() {
        return (mPower <= 20) ? mPower * 4.4f : (mPower <= 35) ? mPower * 9.2f : (mPower <= 40) ? mPower * 11.5f : mPower * 28.8f;
    }
    private float moto55() {
        return (mPower <= 20) ? mPower * 4 : (mPower <= 35) ? mPower * 8 : mPower * 20;
    }
    private float moto56() {
        return (mPower <= 20) ? mPower * 4 : (mPower <= 35) ? mPower * 8 : mPower * 20;
    }
    /**
     * Middle limit 38: power 38 gives 456.
     */
    private float moto57() {
        return (mPower <= 20) ? mPower * 8 : (mPower <= 38) ? mPower * 12 : mPower * 50;
    }
    private float moto58() {
        return (mPower <= 20) ? mPower * 2 : (mPower <= 35) ? mPower * 4 : mPower * 10;
    }
    private float moto59() {
        return (mPower <= 20) ? mPower * 5 : (mPower <= 35) ? mPower * 6 : mPower * 20;
    }
    private float moto60() {
        return (mPower <= 20) ? mPower * 4 : (mPower <= 35) ? mPower * 7 : mPower * 25;
    }
    private float moto61() {
        return (mPower <= 20) ? mPower * 4 : (mPower <= 35) ? mPower * 6 : mPower * 15;
    }
    private float moto62() {
        return (mPower <= 20) ? mPower * 7 : (mPower <= 35) ? mPower * 14 : mPower * 33;
    }
    private float moto63() {
        return (mPower <= 20) ? mPower * 10 : (mPower <= 35) ? mPower * 20 : mPower * 50;
    }
    /**
     * Power 30 gives 450, power 40 gives 2000.
     */
    private float moto64() {
        return (mPower <= 20) ? mPower * 4 : (mPower <= 35) ? mPower * 15 : mPower * 50;
    }
    private float moto65() {
        return (mPower <= 20) ? mPower * 10 : (mPower <= 35) ? mPower * 20 : mPower * 50;
    }
    /**
     * The 35 and 36 branches share 9.4, so power 36 gives about 338.4; 37 gives about 1217.3.
     */
    private float moto66() {
        return (mPower <= 20) ? mPower * 4.5f : (mPower <= 35) ? mPower * 9.4f : (mPower <= 36) ? mPower * 9.4f : mPower * 32.9f;
    }
    /**
     * Every power up to 45 uses rate 3; power 50 gives 1200.
     */
    private float moto67() {
        return (mPower <= 20) ? mPower * 3 : (mPower <= 35) ? mPower * 3 : (mPower <= 45) ? mPower * 3 : mPower * 24;
    }
    private float moto68() {
        return (mPower <= 20) ? mPower * 3 : (mPower <= 35) ? mPower * 5 : mPower * 10;
    }
    private float moto69() {
        return (mPower <= 20) ? mPower * 4 : (mPower <= 35) ? mPower * 8 : mPower * 10;
    }
    private float moto70() {
        return (mPower <= 20) ? mPower * 2 : (mPower <= 35) ? mPower * 4 : mPower * 10;
    }
    /**
     * Power 30 gives 135.
     */
    private float moto71() {
        return (mPower <= 20) ? mPower * 2.5f : (mPower <= 35) ? mPower * 4.5f : mPower * 11;
    }
    /**
     * Power 30 gives about 399 at 13.3.
     */
    private float moto72() {
        return (mPower <= 20) ? mPower * 5.5f : (mPower <= 35) ? mPower * 13.3f : mPower * 33;
    }
    private float moto73() {
        return (mPower <= 20) ? mPower * 4 : (mPower <= 35) ? mPower * 8 : mPower * 20;
    }
    private float moto74() {
        return (mPower <= 20) ? mPower * 4 : (mPower <= 35) ? mPower * 5 : mPower * 12;
    }
    /**
     * Above 20 both branches use 8, so power 40 gives 320.
     */
    private float moto75() {
        return (mPower <= 20) ? mPower * 5 : (mPower <= 35) ? mPower * 8 : mPower * 8;
    }
    /**
     * Limits at 20, 30 and 40: power 30 gives 180 and 31 gives 279.
     */
    private float moto76() {
        return (mPower <= 20) ? mPower * 3 : (mPower <= 30) ? mPower * 6 : (mPower <= 40) ? mPower * 9 : mPower * 28;
    }
    private float moto77() {
        return (mPower <= 20) ? mPower * 6 : (mPower <= 35) ? mPower * 12 : mPower * 15;
    }
    /**
     * The 35 and 36 branches share 7.7; power 37 gives 1850.
     */
    private float moto78() {
        return (mPower <= 20) ? mPower * 4.6f : (mPower <= 35) ? mPower * 7.7f : (mPower <= 36) ? mPower * 7.7f : mPower * 50;
    }
    private float moto79() {
        return (mPower <= 20) ? mPower * 1 : (mPower <= 35) ? mPower * 2 : mPower * 5;
    }
    /**
     * Power 40 gives 920.
     */
    private float moto80() {
        return (mPower <= 20) ? mPower * 4 : (mPower <= 35) ? mPower * 10 : mPower * 23;
    }
    private float moto81() {
        return (mPower <= 20) ? mPower * 2 : (mPower <= 35) ? mPower * 4 : mPower * 10;
    }
    private float moto82() {
        return (mPower <= 20) ? mPower * 6 : (mPower <= 35) ? mPower * 16 : mPower * 50;
    }
    /**
     * Power 40 gives 40 × 38 = 1520; power 30 gives about 381.
     */
    private float moto83() {
        return (mPower <= 20) ? mPower * 7.5f : (mPower <= 35) ? mPower * 12.7f : mPower * 38;
    }
}
