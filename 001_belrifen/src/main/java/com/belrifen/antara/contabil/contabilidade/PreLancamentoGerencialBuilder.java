/*
 * Splits an accounting pre-entry across the bases of an apportionment type, making one managerial
 * pre-entry per base. PreLancamentoIdxTipoRateioValues computes every share once up front from the
 * entry's index rows. Those shares give each managerial entry its value in the origin's currency,
 * and each of its index rows its value in that row's own index. The entry's index rows, with
 * values, and its origin must already be set before the split.
 */
package com.belrifen.antara.contabil.contabilidade;

import com.belrifen.antara.contabil.contabilidade.domain.BaseRateio;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabilIdx;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoGerencialIdx;
import com.belrifen.antara.contabil.contabilidade.domain.TipoRateio;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.joda.time.LocalDate;

@AntaraService
public class PreLancamentoGerencialBuilder {
	
	/**
	 * With a null type, the entry is returned untouched. Otherwise any existing managerial list is
	 * replaced, and the same entry object is returned with one managerial entry per base.
	 */
	public PreLancamentoContabil criaPreLancamentoGerencialDeTipoRateio(TipoRateio tipoRateio, PreLancamentoContabil preLancamentoContabil, IndiceEconomico indiceEconomicoEmpresa) {
		if (tipoRateio != null) {			
            preLancamentoContabil.setPreLancamentosGerenciais(new ArrayList<PreLancamentoGerencial>());
		    // Shares are computed once here from the entry's index rows and then only looked up
		    // inside the loop.
		    PreLancamentoIdxTipoRateioValues valorRateioBuild = new PreLancamentoIdxTipoRateioValues(preLancamentoContabil, tipoRateio);
		    
		    Integer count = 1;
		    for(Iterator<BaseRateio> iterator = tipoRateio.getBasesRateios().iterator(); iterator.hasNext();) {
		        final BaseRateio baseRateio = iterator.next();
		        PreLancamentoGerencial preLancamentoGerencial = new PreLancamentoGerencial();
		        preLancamentoGerencial.setEmpresa(preLancamentoContabil.getEmpresa());
		        preLancamentoGerencial.setUsuarioStamp(preLancamentoContabil.getUsuarioStamp());
		        preLancamentoGerencial.setPreLancamentoContabil(preLancamentoContabil);
		        preLancamentoGerencial.setTpDebitoCredito(preLancamentoContabil.getTpDebitoCredito());
		        // Managerial sequence numbers follow the bases' iteration order, starting at 1.
		        preLancamentoGerencial.setSqPreLancamentoGerencial(count);
		        // Looked up under the origin's economic index; if no index row of the entry uses
		        // that index, the lookup yields 0.0.
		        preLancamentoGerencial.setVlLancamento(
		                valorRateioBuild.getVlLancamento(
		                        baseRateio, preLancamentoContabil.getOrigemPreLancamento().getIndiceEconomico()
		                        ));
		        // The empty list is only a placeholder until the computed rows are set below.
		        preLancamentoGerencial.setPreLancamentosGerenciaisIdx(new ArrayList<PreLancamentoGerencialIdx>());

		        // Builds fresh index rows dated on the origin date, one per accounting index row.
		        List<PreLancamentoGerencialIdx> preLancamentosGerenciaisIdx = criaPreLancamentoGerencialIdx(preLancamentoContabil, preLancamentoContabil.getOrigemPreLancamento().getDtOrigPreLanc());
		        if (preLancamentosGerenciaisIdx != null) {
		            for (PreLancamentoGerencialIdx idx : preLancamentosGerenciaisIdx) {
		                idx.setUsuarioStamp(preLancamentoGerencial.getUsuarioStamp());
		                idx.setPreLancamentoGerencial(preLancamentoGerencial);
		                // Each row receives this base's share in its own index, overwriting the
		                // 0.0 it was created with.
		                idx.setVlLancamento(valorRateioBuild.getVlLancamento(baseRateio, idx.getParametroIndexador().getIndiceEconomico()));
		            }
		        }
		        preLancamentoGerencial.setPreLancamentosGerenciaisIdx(preLancamentosGerenciaisIdx);

		        // Each managerial entry takes its managerial structure from its own base.
		        preLancamentoGerencial.setEstruturaGerencial(baseRateio.getEstruturaGerencial());
		
                preLancamentoContabil.getPreLancamentosGerenciais().add(preLancamentoGerencial);
                count = count + 1;
		    }
		}
		return preLancamentoContabil;
	}
	
    /**
     * Makes one managerial index row per accounting index row, copying its indexer parameter and
     * index value and starting its amount at 0.0. An entry with no index rows yields an empty
     * list.
     */
    public List<PreLancamentoGerencialIdx> criaPreLancamentoGerencialIdx(PreLancamentoContabil preLancamentoContabil, LocalDate dtOrigPreLanc) throws AntaraException {
        List<PreLancamentoGerencialIdx> result = new ArrayList<PreLancamentoGerencialIdx>();
        for (PreLancamentoContabilIdx preLancContabilIdx : preLancamentoContabil.getPreLancamentosContabeisIdx()) {
            PreLancamentoGerencialIdx preLctoGerencialIdx = new PreLancamentoGerencialIdx();
            preLctoGerencialIdx.setParametroIndexador(preLancContabilIdx.getParametroIndexador());
            ValorIndiceEconomico id = new ValorIndiceEconomico();
            id.setDtValorIndEconomico(dtOrigPreLanc);
            id.setIndiceEconomico(preLctoGerencialIdx.getParametroIndexador().getIndiceEconomico());
            preLctoGerencialIdx.setVlIndEconomico(preLancContabilIdx.getVlIndEconomico());
            preLctoGerencialIdx.setVlLancamento(new Double(0.0));
            result.add(preLctoGerencialIdx);
        }
        return result;
    }
}
