/*
 * Lists the label printer kinds. Each has a short stored code, a display text built from localised
 * messages and a view class, and getDeclaredFields returns the field names declared in that class.
 */
package com.belrifen.antara.report;

import com.belrifen.antara.classificacao.report.ChemicalBatchLabelZebraView;
import com.belrifen.antara.classificacao.report.EtiquetaClassificacaoWebBlueCrustRepView;
import com.belrifen.antara.industrial.expedicao.report.EtiquetaVolumeExpedicao;
import com.belrifen.antara.industrial.medicao.domain.EtiquetaMedicaoPacote;
import com.belrifen.antara.materiais.estoque.domain.EtiquetasMedicaoView;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public enum PrinterType implements EnumDomain {

    /**
     * Display texts are resolved once, when the enum class loads, so a later locale change is not
     * reflected.
     */
    CLASSIFICACAO("C", DefaultMessages.get("CLASSIFICACAO"), EtiquetaClassificacaoWebBlueCrustRepView.class),
    EXPEDICAO("E", DefaultMessages.get("EXPEDICAO"), EtiquetaVolumeExpedicao.class),
    EXPEDICAO_PACOTE("P", DefaultMessages.get("EXPEDICAO") + " " + DefaultMessages.get("PACOTE"), EtiquetaMedicaoPacote.class),
    /**
     * Shares its view class with CLASSIFICACAO, so both return the same field list; only the code
     * "C2" and the " II" suffix set it apart.
     */
    CLASSIFICACAO_II("C2", DefaultMessages.get("CLASSIFICACAO") + " II", EtiquetaClassificacaoWebBlueCrustRepView.class),
    CHEMICAL_BATCH_LABEL("H", DefaultMessages.get("CHEMICAL_BATCH_LABEL"), ChemicalBatchLabelZebraView.class),
    MEDICAO("M", DefaultMessages.get("MEDICAO"), EtiquetasMedicaoView.class);

    private final String value;
    private final String meaning;
    private final Class<?> clazz;

    private PrinterType(String value, String meaning, Class<?> clazz) {
        this.value = value;
        this.meaning = meaning;
        this.clazz = clazz;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return this.meaning;
    }

    public List<String> getDeclaredFields() {
        List<String> fields = new ArrayList<String>();
        // Takes the fields declared in that class only, none inherited, in whatever order
        // reflection yields.
        for (Field field : this.clazz.getDeclaredFields()) {
            fields.add(field.getName());
        }
        return fields;
    }

}
