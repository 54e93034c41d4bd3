/*
 * Lists serial port choices coded "1" to "14": six COM names, a TEST entry and Linux device paths.
 * toString returns the port name or path, and value turns a numeric code back into its constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;

public enum PortaComm implements EnumDomain {

    COM1("1", "COM1"),
    COM2("2", "COM2"),
    COM3("3", "COM3"),
    COM4("4", "COM4"),
    COM5("5", "COM5"),
    COM6("6", "COM6"),
    TEST("7", "TEST"),
    /**
     * For these constants the meaning is the full device path, so toString of ttyUSB0 gives
     * "/dev/ttyUSB0".
     */
    ttyUSB0("8", "/dev/ttyUSB0"),
    ttyUSB1("9", "/dev/ttyUSB1"),
    ttyUSB2("10", "/dev/ttyUSB2"),
    ttyUSB3("11", "/dev/ttyUSB3"),
    ttyUSB4("12", "/dev/ttyUSB4"),
    ttyUSB5("13", "/dev/ttyUSB5"),
    ttyS0("14", "/dev/ttyS0");

    private String value;
    private String meaning;

    PortaComm(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return this.meaning;
    }

    public static PortaComm value(String value){
        // The code is parsed as an integer, so a non-numeric string or null throws
        // NumberFormatException. A code of "08" parses to 8 and returns ttyUSB0.
        switch (new Integer(value)){

            case 1: return PortaComm.COM1;
            case 2: return PortaComm.COM2;
            case 3: return PortaComm.COM3;
            case 4: return PortaComm.COM4;
            case 5: return PortaComm.COM5;
            case 6: return PortaComm.COM6;
            case 7: return PortaComm.TEST;
            case 8: return PortaComm.ttyUSB0;
            case 9: return PortaComm.ttyUSB1;
            case 10: return PortaComm.ttyUSB2;
            case 11: return PortaComm.ttyUSB3;
            case 12: return PortaComm.ttyUSB4;
            case 13: return PortaComm.ttyUSB5;
            case 14: return PortaComm.ttyS0;

        }
        // Reached for any number outside 1 to 14, such as "0" or "15".
        return null;
    }
}
