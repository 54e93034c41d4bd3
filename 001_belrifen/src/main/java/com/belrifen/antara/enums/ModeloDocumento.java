/*
 * Catalogues fiscal document models by code, mostly two characters such as "01", "1B" or "55",
 * plus one "-" entry, and sorts them into families through boolean predicates. Display text joins
 * the code with the translated message key. value turns a stored code back into a constant, and
 * the family predicates, isNFe and getListaNFes let callers branch on document type without
 * comparing codes. The families overlap: "55" and "65" count both as isNotaFiscal and as
 * electronic documents.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Arrays;
import java.util.List;

public enum ModeloDocumento implements EnumDomain {

	/**
	 * Its code is "-" rather than a number, so a lookup must pass exactly that string to find it.
	 */
	DOCUMENTO_FISCAL_INSTITUIDO_PELO_FISCO_MUNICIPAL("-", "DOCUMENTO_FISCAL_INSTITUIDO_PELO_FISCO_MUNICIPAL"),

	NOTA_FISCAL("01", "NOTA_FISCAL"),
	NOTA_FISCAL_AVULSA("1B", "NOTA_FISCAL_AVULSA"),
	NOTA_FISCAL_VENDA_CONSUMIDOR("02", "NOTA_FISCAL_VENDA_CONSUMIDOR"),

	CUPOM_FISCAL_EMITIDO_ECF("2D", "CUPOM_FISCAL_EMITIDO_ECF"),

	BILHETE_PASSAGEM_EMITIDO_ECF("2E", "BILHETE_PASSAGEM_EMITIDO_ECF"),

	NOTA_FISCAL_PRODUTOR("04", "NOTA_FISCAL_PRODUTOR"),
	NOTA_FISCAL_CONTA_ENERGIA_ELETRICA("06", "NOTA_FISCAL_CONTA_ENERGIA_ELETRICA"),
	NOTA_FISCAL_SERVICO_TRANSPORTE("07", "NOTA_FISCAL_SERVICO_TRANSPORTE"),
	CONHECIMENTO_TRANSPORTE_RODOVIARIO_CARGAS("08", "CONHECIMENTO_TRANSPORTE_RODOVIARIO_CARGAS"),
	CONHECIMENTO_TRANSPORTE_CARGAS_AVULSO("8B", "CONHECIMENTO_TRANSPORTE_CARGAS_AVULSO"),
	CONHECIMENTO_TRANSPORTE_AQUAVIARIO_CARGAS("09", "CONHECIMENTO_TRANSPORTE_AQUAVIARIO_CARGAS"),
	CONHECIMENTO_AEREO("10", "CONHECIMENTO_AEREO"),
	CONHECIMENTO_TRANSPORTE_FERROVIARIO_CARGAS("11", "CONHECIMENTO_TRANSPORTE_FERROVIARIO_CARGAS"),
	BILHETE_PASSAGEM_RODOVIARIO("13", "BILHETE_PASSAGEM_RODOVIARIO"),
	BILHETE_PASSAGEM_AQUAVIARIO("14", "BILHETE_PASSAGEM_AQUAVIARIO"),
	BILHETE_PASSAGEM_NOTA_BAGAGEM("15", "BILHETE_PASSAGEM_NOTA_BAGAGEM"),
	DESPACHO_TRANSPORTE("17", "DESPACHO_TRANSPORTE"),
	BILHETE_PASSAGEM_FERROVIARIO("16", "BILHETE_PASSAGEM_FERROVIARIO"),
	RESUMO_MOVIMENTO_DIARIO("18", "RESUMO_MOVIMENTO_DIARIO"),
	ORDEM_COLETA_CARGAS("20", "ORDEM_COLETA_CARGAS"),
	NOTA_FISCAL_SERVICO_COMUNICACAO("21", "NOTA_FISCAL_SERVICO_COMUNICACAO"),
	NOTA_FISCAL_SERVICO_TELECOMUNICACAO("22", "NOTA_FISCAL_SERVICO_TELECOMUNICACAO"),
	GNRE("23", "GNRE"),
	AUTORIZACAO_CARREGAMENTO_TRANSPORTE("24", "AUTORIZACAO_CARREGAMENTO_TRANSPORTE"),
	MANIFESTO_CARGA("25", "MANIFESTO_CARGA"),
	CONHECIMENTO_TRANSPORTE_MULTIMODAL_CARGAS("26", "CONHECIMENTO_TRANSPORTE_MULTIMODAL_CARGAS"),
	NOTA_FISCAL_TRANSPORTE_FERROVIARIO_CARGAS("27", "NOTA_FISCAL_TRANSPORTE_FERROVIARIO_CARGAS"),
	NOTA_FISCAL_CONTA_FORNECIMENTO_GAS_CANALIZADO("28", "NOTA_FISCAL_CONTA_FORNECIMENTO_GAS_CANALIZADO"),
	NOTA_FISCAL_CONTA_FORNECIMENTO_AGUA_CANALIZADA("29", "NOTA_FISCAL_CONTA_FORNECIMENTO_AGUA_CANALIZADA"),
	BILHETE_RECIBO_PASSAGEIRO("30", "BILHETE_RECIBO_PASSAGEIRO"),
	NOTA_FISCAL_ELETRONICA("55", "NOTA_FISCAL_ELETRONICA"),
	CONHECIMENTO_TRANSPORTE_ELETRONICO_CTE("57", "CONHECIMENTO_TRANSPORTE_ELETRONICO_CTE"),
	NOTA_FISCAL_ELETRONICA_DE_VENDA_CONSUMIDOR_FINAL("65", "NOTA_FISCAL_ELETRONICA_DE_VENDA_CONSUMIDOR_FINAL"),
	CONHECIMENTO_TRANSPORTE_ELETRONICO_CTE_OS("67", "CONHECIMENTO_TRANSPORTE_ELETRONICO_CTE_OS");

	private String value;
    private String meaning;

    private ModeloDocumento(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.format("%s - %s", value, DefaultMessages.get(meaning));
    }

    /**
     * Returns the translated label without the code prefix, or an empty string when meaning is
     * null.
     */
    public String getMeaning() {
    	return meaning == null?"":DefaultMessages.get(meaning);
    }

    public boolean isNotaEletronicaConsumidorFinal() {
    	return this == NOTA_FISCAL_ELETRONICA_DE_VENDA_CONSUMIDOR_FINAL;
    }
    /**
     * Covers five models: "01", "1B", "04", "55" and "65".
     */
    public boolean isNotaFiscal() {
    	return this == NOTA_FISCAL
    			||this == NOTA_FISCAL_AVULSA
    			||this == NOTA_FISCAL_PRODUTOR
    			||this == NOTA_FISCAL_ELETRONICA
    			||this == NOTA_FISCAL_ELETRONICA_DE_VENDA_CONSUMIDOR_FINAL;
    }

    /**
     * Narrower than isNotaFiscal: only "01", "1B" and "04", leaving out the electronic "55" and
     * "65".
     */
    public boolean isNotaFiscalConsolidada() {
    	return this == NOTA_FISCAL
    			||this == NOTA_FISCAL_AVULSA
    			||this == NOTA_FISCAL_PRODUTOR;
    }
    /**
     * Covers ten transport models: "07", "08", "8B", "09", "10", "11", "26", "27" and the
     * electronic "57" and "67".
     */
    public boolean isNotaTransporte() {
    	return this == NOTA_FISCAL_SERVICO_TRANSPORTE
    			||this == ModeloDocumento.CONHECIMENTO_TRANSPORTE_RODOVIARIO_CARGAS
    			||this == ModeloDocumento.CONHECIMENTO_TRANSPORTE_CARGAS_AVULSO
    			||this == ModeloDocumento.CONHECIMENTO_TRANSPORTE_AQUAVIARIO_CARGAS
    			||this == ModeloDocumento.CONHECIMENTO_AEREO
    			||this == ModeloDocumento.CONHECIMENTO_TRANSPORTE_FERROVIARIO_CARGAS
    			||this == ModeloDocumento.CONHECIMENTO_TRANSPORTE_MULTIMODAL_CARGAS
    			||this == ModeloDocumento.NOTA_FISCAL_TRANSPORTE_FERROVIARIO_CARGAS
    			||this == CONHECIMENTO_TRANSPORTE_ELETRONICO_CTE
    			||this == CONHECIMENTO_TRANSPORTE_ELETRONICO_CTE_OS;
    }

    public boolean isNotaComunicacao() {
    	return this == ModeloDocumento.NOTA_FISCAL_SERVICO_COMUNICACAO
    			||this == ModeloDocumento.NOTA_FISCAL_SERVICO_TELECOMUNICACAO;
    }

    public boolean isNotaEnergiaEletrica() {
    	return this == ModeloDocumento.NOTA_FISCAL_CONTA_ENERGIA_ELETRICA;
    }

    /**
     * Includes the energy model "06" as well as "28" and "29", so it is a superset of
     * isNotaEnergiaEletrica.
     */
    public boolean isNotaLuzAguaGas() {
    	return this == ModeloDocumento.NOTA_FISCAL_CONTA_ENERGIA_ELETRICA
    			||this == ModeloDocumento.NOTA_FISCAL_CONTA_FORNECIMENTO_AGUA_CANALIZADA
    			||this == ModeloDocumento.NOTA_FISCAL_CONTA_FORNECIMENTO_GAS_CANALIZADO;
    }

    public boolean isNotaVendaAConsumidor() {
    	return this == ModeloDocumento.NOTA_FISCAL_VENDA_CONSUMIDOR;
    }

    /**
     * True for every constant that falls in none of the six families; e.g. GNRE ("23"), "13" or
     * "-" gives true, while "06" gives false through both isNotaEnergiaEletrica and
     * isNotaLuzAguaGas.
     */
    public boolean isNotaOutrosServicos() {
    	return isNotaComunicacao() == false
    			&& isNotaEnergiaEletrica() == false
    			&& isNotaFiscal() == false
    			&& isNotaLuzAguaGas() == false
    			&& isNotaTransporte() == false
    			&& isNotaVendaAConsumidor() == false;

    }
    /**
     * Linear scan of values() by exact, case-sensitive code; "1b", an unknown code or a null key
     * returns null.
     */
    public static ModeloDocumento value(String key) {
		for(ModeloDocumento modeloDocumento: values())
			if(modeloDocumento.getValue().equals(key))
				return modeloDocumento;
		return null;
	}

    /**
     * Returns false for null. Otherwise true only for "55", "65", "57" and "67", the same four
     * constants getListaNFes returns, so the two must change together.
     */
    public static boolean isNFe(ModeloDocumento modeloDocumento) {
    	if(modeloDocumento == null) return false;
    	return modeloDocumento ==	NOTA_FISCAL_ELETRONICA ||
								modeloDocumento == NOTA_FISCAL_ELETRONICA_DE_VENDA_CONSUMIDOR_FINAL ||
								modeloDocumento == CONHECIMENTO_TRANSPORTE_ELETRONICO_CTE ||
								modeloDocumento == CONHECIMENTO_TRANSPORTE_ELETRONICO_CTE_OS;
    }

    /**
     * Arrays.asList gives a fixed-size list, so calling add or remove on the result throws
     * UnsupportedOperationException.
     */
    public static List<ModeloDocumento> getListaNFes(){
    	return Arrays.asList(
										NOTA_FISCAL_ELETRONICA,
										NOTA_FISCAL_ELETRONICA_DE_VENDA_CONSUMIDOR_FINAL,
										CONHECIMENTO_TRANSPORTE_ELETRONICO_CTE,
										CONHECIMENTO_TRANSPORTE_ELETRONICO_CTE_OS);
    }
}
