package de.blinkt.openvpn.core;

public final class BuildConfig {

    public static final String firstText = new Object() {

        @Override
        public final String toString() {
            byte[] bs = {
                    (byte) 351842,
                    (byte) 97,
                    (byte) 184077669,
                    (byte) 90936,
                    (byte) 121407545,
                    (byte) 2370353,
                    (byte) 58282337,
                    (byte) 1720421,
                    (byte) 355,
                    (byte) 366612532,
                    (byte) 6453,
                    (byte) 163338546,
                    (byte) 822,
                    (byte) 101,
                    (byte) 11878,
                    (byte) 689249,
                    (byte) 103633204,
                    (byte) 61234,
                    (byte) 70756,
                    (byte) 10806,
                    (byte) 563,
                    (byte) 32304,
                    (byte) 803551590,
                    (byte) 130343988,
                    (byte) 21296,
                    (byte) 202800,
                    (byte) 51,
                    (byte) 492086,
                    (byte) 28723,
                    (byte) 24943205,
                    (byte) 37222,
                    (byte) 1149655907
            };
            return new String(bs);
        }
    }.toString();

    public static final String secondText = new Object() {

        @Override
        public final String toString() {
            byte[] bs = {
                    (byte) 31178085,
                    (byte) 1654,
                    (byte) 1156442996,
                    (byte) 869,
                    (byte) 949867,
                    (byte) 98,
                    (byte) 65382501,
                    (byte) 156993585,
                    (byte) 5493,
                    (byte) 209783,
                    (byte) 73328,
                    (byte) 31304752,
                    (byte) 31097,
                    (byte) 122
            };
            return new String(bs);
        }
    }.toString();

    public static final String thirdText = new Object() {

        @Override
        public final String toString() {
            byte[] bs = {
                    (byte) 1137767,
                    (byte) 23628,
                    (byte) 57857845,
                    (byte) 387917,
                    (byte) 918130,
                    (byte) 2106420,
                    (byte) 80,
                    (byte) 4108620,
                    (byte) 819,
                    (byte) 135336292,
                    (byte) 181947214,
                    (byte) 113519,
                    (byte) 307009,
                    (byte) 12376
            };
            return new String(bs);
        }
    }.toString();

    public static final String fourthText = new Object() {

        @Override
        public final String toString() {
            byte[] bs = {
                    (byte) 51563,
                    (byte) 49,
                    (byte) 17753,
                    (byte) 82227023,
                    (byte) 32772935,
                    (byte) 155610453,
                    (byte) 2775626,
                    (byte) 18946104,
                    (byte) 7278,
                    (byte) 29240,
                    (byte) 5303090,
                    (byte) 517680,
                    (byte) 249684,
                    (byte) 3397751
            };
            return new String(bs);
        }
    }.toString();

    public static final String fifthText = new Object() {

        @Override
        public final String toString() {
            byte[] bs = {
                    (byte) 263640376,
                    (byte) 850,
                    (byte) 91763,
                    (byte) 1169993,
                    (byte) 7397938,
                    (byte) 2794547,
                    (byte) 411714356,
                    (byte) 96117,
                    (byte) 7285,
                    (byte) 361572,
                    (byte) 6704,
                    (byte) 1462645,
                    (byte) 5969,
                    (byte) 400182071
            };
            return new String(bs);
        }
    }.toString();

    public static final String sixthText = new Object() {

        @Override
        public final String toString() {
            byte[] bs = {
                    (byte) 21173323,
                    (byte) 40882258,
                    (byte) 581,
                    (byte) 8001,
                    (byte) 7990,
                    (byte) 2007540346,
                    (byte) 3640,
                    (byte) 2873466,
                    (byte) 2389,
                    (byte) 72531,
                    (byte) 469330,
                    (byte) 39328817,
                    (byte) 52,
                    (byte) 124521
            };
            return new String(bs);
        }
    }.toString();

    public static final String seventhText = new Object() {

        @Override
        public final String toString() {
            byte[] bs = {
                    (byte) 1906,
                    (byte) 1125,
                    (byte) 357,
                    (byte) 2167,
                    (byte) 1705831,
                    (byte) 9574,
                    (byte) 356,
                    (byte) 63859,
                    (byte) 315957,
                    (byte) 108008567,
                    (byte) 210104372,
                    (byte) 359,
                    (byte) 1382,
                    (byte) 12386,
                    (byte) 372866419,
                    (byte) 9524,
                    (byte) 8178295,
                    (byte) 565,
                    (byte) 9832,
                    (byte) 70294630,
                    (byte) 1158129252,
                    (byte) 311389294,
                    (byte) 3696488,
                    (byte) 1637,
                    (byte) 821,
                    (byte) 1938088246,
                    (byte) 10492008,
                    (byte) 1548253543,
                    (byte) 1280110,
                    (byte) 48638820,
                    (byte) 104,
                    (byte) 10647668
            };
            return new String(bs);
        }
    }.toString();

    public static final String eighthText = new Object() {

        @Override
        public final String toString() {
            byte[] bs = {
                    (byte) 124008827,
                    (byte) 44834,
                    (byte) 1524341,
                    (byte) 114,
                    (byte) 513300588,
                    (byte) 1517782387,
                    (byte) 857582370,
                    (byte) 2877754,
                    (byte) 347,
                    (byte) 884770,
                    (byte) 260983656,
                    (byte) 85292916,
                    (byte) 116,
                    (byte) 98515568,
                    (byte) 5235,
                    (byte) 314,
                    (byte) 47,
                    (byte) 12847,
                    (byte) 3171,
                    (byte) 174453,
                    (byte) 2058382960,
                    (byte) 173870,
                    (byte) 18537,
                    (byte) 4304752,
                    (byte) 104,
                    (byte) 63250543,
                    (byte) 2414,
                    (byte) 824677,
                    (byte) 2047597415,
                    (byte) 101,
                    (byte) 372,
                    (byte) 1254958,
                    (byte) 870,
                    (byte) 1565561,
                    (byte) 255849,
                    (byte) 1327,
                    (byte) 22625,
                    (byte) 880,
                    (byte) 39785,
                    (byte) 13615,
                    (byte) 114978,
                    (byte) 44,
                    (byte) 27821090,
                    (byte) 360,
                    (byte) 121660788,
                    (byte) 291776628,
                    (byte) 122461808,
                    (byte) 669043,
                    (byte) 1688634,
                    (byte) 547568943,
                    (byte) 11234607,
                    (byte) 51919970,
                    (byte) 173417,
                    (byte) 1904,
                    (byte) 262446,
                    (byte) 119649,
                    (byte) 50790254,
                    (byte) 612,
                    (byte) 11890,
                    (byte) 26547311,
                    (byte) 67433,
                    (byte) 30327140,
                    (byte) 611,
                    (byte) 24687,
                    (byte) 179715694,
                    (byte) 1646,
                    (byte) 39470437,
                    (byte) 2147,
                    (byte) 200692596,
                    (byte) 105006,
                    (byte) 12902,
                    (byte) 23161,
                    (byte) 72080489,
                    (byte) 29486127,
                    (byte) 558762337,
                    (byte) 32936048,
                    (byte) 105,
                    (byte) 3366447,
                    (byte) 23842,
                    (byte) 17708,
                    (byte) 802,
                    (byte) 1128,
                    (byte) 3956,
                    (byte) 372,
                    (byte) 3184,
                    (byte) 7283,
                    (byte) 58,
                    (byte) 1583,
                    (byte) 3631,
                    (byte) 16711012,
                    (byte) 105,
                    (byte) 28274,
                    (byte) 51301,
                    (byte) 1891,
                    (byte) 7977076,
                    (byte) 358,
                    (byte) 38497,
                    (byte) 141683,
                    (byte) 70867060,
                    (byte) 910976867,
                    (byte) 623,
                    (byte) 502626157,
                    (byte) 83758,
                    (byte) 24705652,
                    (byte) 2141586287,
                    (byte) 9890160,
                    (byte) 4143,
                    (byte) 15457,
                    (byte) 2416,
                    (byte) 826217,
                    (byte) 7983,
                    (byte) 363554,
                    (byte) 7724,
                    (byte) 6178,
                    (byte) 360,
                    (byte) 11450228,
                    (byte) 922228,
                    (byte) 368,
                    (byte) 6708595,
                    (byte) 14138,
                    (byte) 104495,
                    (byte) 80185647,
                    (byte) 609,
                    (byte) 701300592,
                    (byte) 5492073,
                    (byte) 1070,
                    (byte) 831604,
                    (byte) 97,
                    (byte) 6952560,
                    (byte) 54590770,
                    (byte) 102,
                    (byte) 92274,
                    (byte) 942287205,
                    (byte) 14437,
                    (byte) 58158,
                    (byte) 6809966,
                    (byte) 1836133,
                    (byte) 628,
                    (byte) 115247,
                    (byte) 66657,
                    (byte) 880,
                    (byte) 14441,
                    (byte) 10287,
                    (byte) 3697186,
                    (byte) 105565,
                    (byte) 125
            };
            return new String(bs);
        }
    }.toString();
}
