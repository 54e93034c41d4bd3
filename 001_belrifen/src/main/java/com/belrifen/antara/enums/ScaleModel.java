/*
 * Wraps the communication layer's scale models for selection. Each constant holds a short code
 * returned by getValue, a display label returned by toString, and the matching
 * com.belrifen.comm.scale.ScaleModel constant, which getModel returns. The two enums share a
 * simple name, so this file always writes the communication type fully qualified. There is no
 * lookup from a code back to a constant here.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;

public enum ScaleModel implements EnumDomain {

    /**
     * The labels are fixed text, not message keys, so unlike the other enums in this package they
     * are not localized. The codes vary in form, e.g. TOLEDO_8540 has "8540" and XK_3119_M_LED has
     * "XK3119MLED".
     */
    TEST("TEST", "TEST", com.belrifen.comm.scale.ScaleModel.TEST),
    ALFA_3101C("3101C", "Alfa 3101C", com.belrifen.comm.scale.ScaleModel.ALFA_3101C),
    BALANCA_RB("BARB", "Balanca RB", com.belrifen.comm.scale.ScaleModel.BALANCA_RB),
    CAS_ECB("CAS_ECB", "CAS ECB", com.belrifen.comm.scale.ScaleModel.CAS_ECB),
    DIGITRON("DIGI", "Digitron", com.belrifen.comm.scale.ScaleModel.DIGITRON),
    DIGITRON_UL("DIUL", "Digitron UL", com.belrifen.comm.scale.ScaleModel.DIGITRON_UL),
    DIGITRON_UL2("DIUL2", "Digitron UL <ETX>", com.belrifen.comm.scale.ScaleModel.DIGITRON_UL2),
    EXCELL("EXCELL", "Excell", com.belrifen.comm.scale.ScaleModel.EXCELL),
    MINGXIN_1("MINX1", "Mingxin 1", com.belrifen.comm.scale.ScaleModel.MINGXIN_1),
    OHAUS_CD11("CD11", "OHaus CD11", com.belrifen.comm.scale.ScaleModel.OHAUS_CD11),
    OHAUS_DEFENDER("DEFE", "OHaus Defender", com.belrifen.comm.scale.ScaleModel.OHAUS_DEFENDER),
    OHAUS_RANGER("RANG", "OHaus Ranger", com.belrifen.comm.scale.ScaleModel.OHAUS_RANGER),
    SATURNO_SB_5000_II("SSBII", "Saturno SB 5000 II", com.belrifen.comm.scale.ScaleModel.SATURNO_SB_5000_II),
    SATURNO_SBR_140("SSBR", "Saturno SBR 140", com.belrifen.comm.scale.ScaleModel.SATURNO_SBR_140),
    TECNOLOGICAS_EL05("EL05", "Tecnologicas EL05 (Mercurio)", com.belrifen.comm.scale.ScaleModel.TECNOLOGICAS_EL05),
    TECNOLOGICAS_EL05B("EL05B", "Tecnologicas EL05B (Mercurio)", com.belrifen.comm.scale.ScaleModel.TECNOLOGICAS_EL05B),
    TECNOLOGICAS_NC3M("NC3M", "Tecnologicas NC3M (Mercurio)", com.belrifen.comm.scale.ScaleModel.TECNOLOGICAS_NC3M),
    TOLEDO_8540("8540", "Toledo_8540", com.belrifen.comm.scale.ScaleModel.TOLEDO_8540),
    TOLEDO_9091("9091", "Toledo_9091", com.belrifen.comm.scale.ScaleModel.TOLEDO_9091),
    TOLEDO_9094("9094", "Toledo_9094", com.belrifen.comm.scale.ScaleModel.TOLEDO_9094),
    TOLEDO_9096("9096", "Toledo_9096", com.belrifen.comm.scale.ScaleModel.TOLEDO_9096),
    URANO_12("URN12", "Urano 12", com.belrifen.comm.scale.ScaleModel.URANO_12),
    XK_3119_M_LED("XK3119MLED", "XK 3119-M LED", com.belrifen.comm.scale.ScaleModel.XK_3119_M_LED);

    ScaleModel(String value, String meaning, com.belrifen.comm.scale.ScaleModel scaleModel) {
        this.value = value;
        this.meaning = meaning;
        this.scaleModel = scaleModel;
    }

    @Override
    public String getValue() {
        return (this.value);
    }

    @Override
    public String toString() {
        return (this.meaning);
    }

    public com.belrifen.comm.scale.ScaleModel getModel() {
        return (scaleModel);
    }

    /**
     * Static form of getModel that accepts null: a null argument returns null, and any other
     * argument returns the same wrapped constant.
     */
    @Deprecated
    public static com.belrifen.comm.scale.ScaleModel getScaleModel(ScaleModel scale) {
        if (scale == null) {
            return (null);
        } else {
            return (scale.scaleModel);
        }
    }
    

    /**
     * All three fields are final and are set only by the constructor.
     */
    private final String value;
    private final String meaning;
    private final com.belrifen.comm.scale.ScaleModel scaleModel;
}
