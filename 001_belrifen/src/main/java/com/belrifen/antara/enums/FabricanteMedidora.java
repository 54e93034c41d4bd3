/*
 * Machine makers, each with a string code, display text and an optional MeasureMachineModel. Only
 * OUTROS takes its text from DefaultMessages. The others use fixed text with version labels, and
 * only the last two constants are linked to a model.
 */
package com.belrifen.antara.enums;

import com.belrifen.comm.measure.MeasureMachineModel;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum FabricanteMedidora implements EnumDomain
{
    /**
     * Translated once, when the constants are created. The other constants keep literal text.
     */
    OUTROS("0", DefaultMessages.get("OUTROS"), null),
    METRIXER("1", "METRIXER v.1", null),
    MASTER_V_1("2", "MASTER v.1", null),
    NBN_V_1("3", "NBN v.1", null),
    SELIN("4", "SELIN v.1", null),
    GER("5", "GER LOTTO",null),
    NBN_V_11_2("6", "NBN v.11.2", null),
    NBN_V_11_5("7", "NBN v.11.5", null),
	MASTER_V_2("8","MASTER v.2", null),
    NBN_MS_408_E("9","NBN MS 4.08e",  MeasureMachineModel.NBN_MS_408_E),
	FEGMI_FM_1101("10","FEGMI FM1101",  MeasureMachineModel.FEGMI_FM_1101);

    private String value;
    private String meaning;
    /**
     * Null for codes "0" to "8". Only NBN_MS_408_E and FEGMI_FM_1101 carry a model, so callers of
     * getMeasureMachineModel must allow for null.
     */
    private MeasureMachineModel measureMachineModel;

    FabricanteMedidora(String value, String meaning, MeasureMachineModel measureMachineModel)
    {
        this.value = value;
        this.meaning = meaning;
        this.measureMachineModel = measureMachineModel;
    }

    /**
	 * @return the measureMachineModel
	 */
	public MeasureMachineModel getMeasureMachineModel() {
		return measureMachineModel;
	}

	/**
     * Recuperar o Valor (Value) do item
     * @return return value
     */
    public String getValue() {return value;}

    /*
     * (non-Javadoc)
     * @see com.belrifen.domain.EnumDomain#toString()
     * O meaning já vem pronto para exibição
     */
    public String toString() {
        return meaning;
    }
}
