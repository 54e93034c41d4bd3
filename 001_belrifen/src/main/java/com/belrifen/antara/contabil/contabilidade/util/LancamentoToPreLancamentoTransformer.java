/*
 * Copies a posted accounting entry into a new pre-entry graph attached to a given origin, together
 * with its managerial entries, their index rows and its own index rows. The public method fills
 * the pre-entry, then hands its child lists to private helpers. Each helper creates one new row
 * per source row and points it back at its new parent. Sequence numbers come from list sizes at
 * the moment each row is created. The origin's list is only read and never appended to here, so a
 * caller creating several pre-entries must add each one before the next call, or they will share a
 * number.
 */
package com.belrifen.antara.contabil.contabilidade.util;

import com.belrifen.antara.contabil.contabilidade.domain.LancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.LancamentoContabilIdx;
import com.belrifen.antara.contabil.contabilidade.domain.LancamentoGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.LancamentoGerencialIdx;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabilIdx;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoGerencialIdx;

import java.util.ArrayList;
import java.util.List;

public class LancamentoToPreLancamentoTransformer {
	
	public PreLancamentoContabil geraPreLancamentoContabilDeLancamentoContabil(LancamentoContabil lancamentoContabil, OrigemPreLancamento origemPreLancamento){
		
		PreLancamentoContabil preLancamentoContabil = new PreLancamentoContabil();
		preLancamentoContabil.setDataStamp(lancamentoContabil.getDataStamp());
		preLancamentoContabil.setUsuarioStamp(lancamentoContabil.getUsuarioStamp());
		// One past the origin's current pre-entry count: with 2 already in that list the new
		// pre-entry gets 3. The list must be non-null.
		preLancamentoContabil.setSqPreLancamentoContabil(new Integer(origemPreLancamento.getPreLancamentosContabeis().size() + 1));
		preLancamentoContabil.setTxHistorico(lancamentoContabil.getTxHistorico());
		preLancamentoContabil.setTpDebitoCredito(lancamentoContabil.getTpDebitoCredito());
		preLancamentoContabil.setDmLancamentoEfetivado(lancamentoContabil.getDmLancamentoEfetivado());
		preLancamentoContabil.setUsuaIdLancamentoEfetivado(lancamentoContabil.getUsuaIdLancamentoEfetivado());
		preLancamentoContabil.setDmVariacaoCambial(lancamentoContabil.getDmVariacaoCambial());
		preLancamentoContabil.setDmAcumulaExportacao(lancamentoContabil.getDmAcumulaExportacao());
		preLancamentoContabil.setHistoricoPadrao(lancamentoContabil.getHistoricoPadrao());
		preLancamentoContabil.setEmpresa(lancamentoContabil.getEmpresa());
		preLancamentoContabil.setContaContabil(lancamentoContabil.getContaContabil());
		preLancamentoContabil.setLancamentoContabil(lancamentoContabil);
		preLancamentoContabil.setTipoRateio(lancamentoContabil.getTipoRateio());
		preLancamentoContabil.setOrigemPreLancamento(origemPreLancamento);
		// The children receive this same, still partly filled instance as their parent, so fields
		// set after this line are visible to them through that reference.
		preLancamentoContabil.setPreLancamentosGerenciais(geraPreLancamentosGerenciaisDeLancamentosGerenciais(lancamentoContabil.getLancamentosGerenciais(), preLancamentoContabil));
		preLancamentoContabil.setPreLancamentosContabeisIdx(geraPreLancamentosContabeisIdxDeLancamentosContabeisIdx(lancamentoContabil.getLancamentosContabeisIdx(), preLancamentoContabil));
		// These four values are fixed rather than copied: not accumulated, type "P", no book value
		// and no origin pre-entry.
		preLancamentoContabil.setDmAcumula("N");
		preLancamentoContabil.setDmTipoLancamento("P");
		preLancamentoContabil.setValorContabil(null);
		preLancamentoContabil.setPreLancamentoContabilOrigem(null);
		preLancamentoContabil.setVlLancamento(lancamentoContabil.getVlLancamento());
		preLancamentoContabil.setVlIndEconomico(lancamentoContabil.getVlIndEconomico());
		return preLancamentoContabil;
	}
	
	/**
	 * Numbers the managerial pre-entries 1, 2, 3 in source order by reading the output list's size
	 * before each add. An empty source gives an empty list, and a null source throws
	 * NullPointerException at the loop.
	 */
	private List<PreLancamentoGerencial> geraPreLancamentosGerenciaisDeLancamentosGerenciais(List<LancamentoGerencial> lancamentosGerenciais, PreLancamentoContabil preLancamentoContabil){
		
		List<PreLancamentoGerencial> preLancamentosGerenciais = new ArrayList<PreLancamentoGerencial>();
		for (LancamentoGerencial lancamentoGerencial : lancamentosGerenciais) {
			
			preLancamentosGerenciais.add(geraPreLancamentoGerencialDeLancamentoGerencial(lancamentoGerencial, preLancamentoContabil, preLancamentosGerenciais.size() + 1));
		}
		
		return preLancamentosGerenciais;
		
	}
	
	/**
	 * The parent link is set before the index rows are built, and each index row is given this new
	 * managerial pre-entry as its parent.
	 */
	private PreLancamentoGerencial geraPreLancamentoGerencialDeLancamentoGerencial(LancamentoGerencial lancamentoGerencial, PreLancamentoContabil preLancamentoContabil, int sqPreLancamentoGerencial){
		
		PreLancamentoGerencial preLancamentoGerencial = new PreLancamentoGerencial();
		preLancamentoGerencial.setSqPreLancamentoGerencial(sqPreLancamentoGerencial);
		preLancamentoGerencial.setTpDebitoCredito(lancamentoGerencial.getTpDebitoCredito());
		preLancamentoGerencial.setVlLancamento(lancamentoGerencial.getVlLancamento());
		preLancamentoGerencial.setEmpresa(lancamentoGerencial.getEmpresa());
		preLancamentoGerencial.setEstruturaGerencial(lancamentoGerencial.getEstruturaGerencial());
		preLancamentoGerencial.setDataStamp(lancamentoGerencial.getDataStamp());
		preLancamentoGerencial.setUsuarioStamp(lancamentoGerencial.getUsuarioStamp());
		preLancamentoGerencial.setPreLancamentoContabil(preLancamentoContabil);
		preLancamentoGerencial.setPreLancamentosGerenciaisIdx(geraPreLancamentosGerenciaisIdxDeLancamentosGerenciaisIdx(lancamentoGerencial.getLancamentosGerenciaisIdx(), preLancamentoGerencial));
		return preLancamentoGerencial;
		
	}
	
	/**
	 * Index rows carry no sequence number; their order follows the source list, and a null list
	 * throws at the loop.
	 */
	private List<PreLancamentoGerencialIdx> geraPreLancamentosGerenciaisIdxDeLancamentosGerenciaisIdx(List<LancamentoGerencialIdx> lancamentosGerenciaisIdx, PreLancamentoGerencial preLancamentoGerencial){
		List<PreLancamentoGerencialIdx> preLancamentosGerenciaisIdx = new ArrayList<PreLancamentoGerencialIdx>();
		for (LancamentoGerencialIdx lancamentoGerencialIdx : lancamentosGerenciaisIdx) {
			
			preLancamentosGerenciaisIdx.add(geraPreLancamentoGerencialIdxDeLancamentoGerencialIdx(lancamentoGerencialIdx, preLancamentoGerencial));
		}
		
		return preLancamentosGerenciaisIdx;
	}
	
	private PreLancamentoGerencialIdx geraPreLancamentoGerencialIdxDeLancamentoGerencialIdx(LancamentoGerencialIdx lancamentoGerencialIdx, PreLancamentoGerencial preLancamentoGerencial){
		
		PreLancamentoGerencialIdx preLancamentoGerencialIdx = new PreLancamentoGerencialIdx();
		preLancamentoGerencialIdx.setParametroIndexador(lancamentoGerencialIdx.getParametroIndexador());
		preLancamentoGerencialIdx.setVlLancamento(lancamentoGerencialIdx.getVlLancamento());
		preLancamentoGerencialIdx.setVlIndEconomico(lancamentoGerencialIdx.getVlIndEconomico());
		preLancamentoGerencialIdx.setDataStamp(lancamentoGerencialIdx.getDataStamp());
		preLancamentoGerencialIdx.setUsuarioStamp(lancamentoGerencialIdx.getUsuarioStamp());
		preLancamentoGerencialIdx.setPreLancamentoGerencial(preLancamentoGerencial);
		return preLancamentoGerencialIdx;
	}
	
	/**
	 * Same copy pattern as the managerial index rows, but each new row is parented to the
	 * accounting pre-entry.
	 */
	private List<PreLancamentoContabilIdx> geraPreLancamentosContabeisIdxDeLancamentosContabeisIdx(List<LancamentoContabilIdx> lancamentosContabilIdx, PreLancamentoContabil preLancamentoContabil){
		List<PreLancamentoContabilIdx> preLancamentosContabeisIdx = new ArrayList<PreLancamentoContabilIdx>();
		for (LancamentoContabilIdx lancamentoContabilIdx : lancamentosContabilIdx) {
			
			preLancamentosContabeisIdx.add(geraPreLancamentoContabilIdxDeLancamentoContabilIdx(lancamentoContabilIdx, preLancamentoContabil));
		}
		
		return preLancamentosContabeisIdx;	
	}
	
	private PreLancamentoContabilIdx geraPreLancamentoContabilIdxDeLancamentoContabilIdx(LancamentoContabilIdx lancamentoContabilIdx, PreLancamentoContabil preLancamentoContabil){
		PreLancamentoContabilIdx preLancamentoContabilIdx = new PreLancamentoContabilIdx();
		preLancamentoContabilIdx.setParametroIndexador(lancamentoContabilIdx.getParametroIndexador());
		preLancamentoContabilIdx.setVlLancamento(lancamentoContabilIdx.getVlLancamento());
		preLancamentoContabilIdx.setVlIndEconomico(lancamentoContabilIdx.getVlIndEconomico());
		preLancamentoContabilIdx.setDataStamp(lancamentoContabilIdx.getDataStamp());
		preLancamentoContabilIdx.setUsuarioStamp(lancamentoContabilIdx.getUsuarioStamp());
		preLancamentoContabilIdx.setPreLancamentoContabil(preLancamentoContabil);
		
		return preLancamentoContabilIdx;
	}

}
