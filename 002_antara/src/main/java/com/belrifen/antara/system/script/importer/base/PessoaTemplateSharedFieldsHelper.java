/*
 * Maps each shared field name to the single-letter person-type codes that use it. The map is
 * filled once, from the constructor, and is then read to find which fields belong to none of a
 * given set of codes.
 */
package com.belrifen.antara.system.script.importer.base;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;

public class PessoaTemplateSharedFieldsHelper {

    private Map<String, List<String>> tiposPessoasPorCampoCompartilhado = new HashMap<>();

    public PessoaTemplateSharedFieldsHelper() {

        initialize();
    }

    private void initialize() {

        tiposPessoasPorCampoCompartilhado.put("nrSerieAtual", Arrays.asList("C", "T","R", "F", "A"));
        tiposPessoasPorCampoCompartilhado.put("cdPortador", Arrays.asList("C", "F","R"));
        tiposPessoasPorCampoCompartilhado.put("agencia", Arrays.asList("C", "F","R"));
        tiposPessoasPorCampoCompartilhado.put("contaCorrente", Arrays.asList("C", "F","R"));
        tiposPessoasPorCampoCompartilhado.put("dmTipoContaBancaria", Arrays.asList("C", "F","R"));
        tiposPessoasPorCampoCompartilhado.put("cdTipoFrete", Arrays.asList("C", "F"));
        tiposPessoasPorCampoCompartilhado.put("nrCartaoDebito", Arrays.asList("F","R"));
        tiposPessoasPorCampoCompartilhado.put("cdCargoFuncionario", Arrays.asList("U","B"));
        tiposPessoasPorCampoCompartilhado.put("cdPessoaSupervisor", Arrays.asList("U","R"));

    }

    /**
     * Keeps each field whose code list shares no element with the arguments. For example, passing
     * "U" drops cdCargoFuncionario and cdPessoaSupervisor and returns the other seven. With no
     * arguments, all nine fields are returned. The order follows HashMap iteration, so it is not
     * fixed.
     */
    public List<String> getCamposNaoRelacionadosCom(String... tiposPessoas) {

        List<String> result = new ArrayList<>();
        List<String> listTiposPessoas = Arrays.asList(tiposPessoas);

        for (Map.Entry<String, List<String>> entry : tiposPessoasPorCampoCompartilhado.entrySet()) {

            if (!CollectionUtils.containsAny(entry.getValue(), listTiposPessoas)) {

                result.add(entry.getKey());
            }
        }

        return result;
    }
}
