/*
 * Converts an amount between two economic indices for one quotation date, going through the
 * company's own index. The constructor first has ParametroIndexadorBO verify the quotation for the
 * company and date, and any AntaraException it raises stops construction. getVlCotacao keeps each
 * quotation it loads in a per-instance list, so repeated conversions with the same index hit
 * IndiceEconomicoBO only once.
 */
package com.belrifen.antara.geral.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.system.XMLBusinessFactory;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class Currency {

    private  LocalDate dtCotacao;
    private IndiceEconomico indiceEmpresa;
    private List<ValorIndiceEconomico> valoresIndicesEconomicos = new ArrayList<ValorIndiceEconomico>();
    private IndiceEconomicoBO indiceEconomicoBO = (IndiceEconomicoBO) XMLBusinessFactory.create("IndiceEconomicoBO");

    public Currency(LocalDate dtCotacao, IndiceEconomico indiceEmpresa, Empresa empresa) throws AntaraException {
        this.dtCotacao = dtCotacao;
        this.indiceEmpresa = indiceEmpresa;
         ParametroIndexadorBO parametroIndexadorBO = (ParametroIndexadorBO) XMLBusinessFactory.create("ParametroIndexadorBO");
        parametroIndexadorBO.verificaCotacaoData(empresa, dtCotacao);
    }

    /**
     * Searches the loaded quotations by equals on the index. On a miss it loads the index value
     * for dtCotacao. When none exists it throws BusinessRuleException and caches nothing.
     */
    public Double getVlCotacao(IndiceEconomico indiceEconomico) throws AntaraException {
        for (ValorIndiceEconomico valorIndiceEconomico : valoresIndicesEconomicos) {
            if (valorIndiceEconomico.getIndiceEconomico().equals(indiceEconomico)) {
                return valorIndiceEconomico.getVlIndEconomico();
            }
        }

        ValorIndiceEconomico valorIndiceEconomico = indiceEconomicoBO.getCotacao(indiceEconomico.getIdIndiceEconomico(), dtCotacao);

        if (valorIndiceEconomico == null) {
            throw new BusinessRuleException("DEVE_EXISTIR_VALOR_INDICE_ECONOMICO_PARA_A_DATA", true);
        }

        valoresIndicesEconomicos.add(valorIndiceEconomico);

        return valorIndiceEconomico.getVlIndEconomico();
    }

    /**
     * The input is multiplied by the quotation of indiceEntrada to reach the company index, then
     * divided by that of indiceSaida. For example, with entrada quoting 5 and saída quoting 2, 10
     * becomes 50 and then 25. Either step is skipped when its index is the company's. Equal
     * indices return vlReferencia itself.
     */
    public Double calculate(IndiceEconomico indiceEntrada, IndiceEconomico indiceSaida, Double vlReferencia) throws AntaraException {
        Double vlRetorno = vlReferencia;

        if (!indiceSaida.equals(indiceEntrada)) {
            double vlReferenciaEmpresa = vlReferencia;

            if (!indiceEmpresa.equals(indiceEntrada)) {
                double vlIndiceEconomico = getVlCotacao(indiceEntrada);
                vlReferenciaEmpresa = vlReferencia * vlIndiceEconomico;
            }

            if (!indiceEmpresa.equals(indiceSaida)) {
                double vlIndiceEconomico = getVlCotacao(indiceSaida);
                vlRetorno = new Double(vlReferenciaEmpresa / vlIndiceEconomico);
            } else {
                vlRetorno = new Double(vlReferenciaEmpresa);
            }
        }

        return vlRetorno;
    }

}
