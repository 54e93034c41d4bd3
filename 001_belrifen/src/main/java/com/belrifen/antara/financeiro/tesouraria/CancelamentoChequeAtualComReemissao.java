/*
 * Cancels a check and issues a replacement that takes over its bank movements. The cancelled
 * check's fields are copied into a new check, the original is cancelled, and the copy loses its
 * id, number and compensation date and gets the user stamp before being saved and flushed. Every
 * bank movement of the cancelled check is then pointed at the new check with new document and
 * history text, and the accounting pre-entries of the origin movement have their history rebuilt
 * from the new check. The cancelled check is what both overloads return.
 */
package com.belrifen.antara.financeiro.tesouraria;

import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.contabil.util.ComplementoHistoricoMontador;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.tesouraria.domain.ChequeEmitido;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;
import com.belrifen.util.BeanUtils;

import java.util.List;

import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class CancelamentoChequeAtualComReemissao extends CancelaChequeService {

	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public ChequeEmitido cancelaChequeComReemissao(ChequeEmitido chequeCancelado, Empresa empresa, IndiceEconomico indice, String nmUsuario) throws Exception {
		List<MovimentoBancario> listMoba = buscaMovimentosBancarios(chequeCancelado, empresa, indice);
		return cancelaChequeComReemissao(chequeCancelado, listMoba, nmUsuario);
	}
	
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public ChequeEmitido cancelaChequeComReemissao(ChequeEmitido chequeCancelado, List<MovimentoBancario> listMoba, String nmUsuario) throws Exception {
		ChequeEmitido chequeEmitido = new ChequeEmitido();
		// Copying before cancelaCheque means the CANCELADO situation set there is put only on the
		// original, after the copy has taken its values.
		BeanUtils.copy(chequeCancelado, chequeEmitido);
		cancelaCheque(chequeCancelado);
		// Clearing the id keeps the copy from being the same record as the cancelled check.
		chequeEmitido.setIdChequeEmitido(null);
		chequeEmitido.setNrCheque(null);
		chequeEmitido.setDtCompensado(null);
		chequeEmitido.setUsuarioStamp(nmUsuario);
		dao.save(chequeEmitido);
		// Flushing writes the new check before the movements and pre-entries below are made to
		// reference it.
		dao.flush();

		atualizaMovimentosBancarios(listMoba, chequeEmitido);
		atualizaPreLancamentosContabeis(buscaMovimentoBancarioOrigem(listMoba, chequeEmitido.getContaCorrente()), chequeEmitido);
		return chequeCancelado;
	}

	private void atualizaMovimentosBancarios(List<MovimentoBancario> listMoba, ChequeEmitido chequeEmitido) {
		for (MovimentoBancario movimentoBancario : listMoba) {
			movimentoBancario.setChequeEmitido(chequeEmitido);
			// The number was cleared above, so the document text is the number only if saving gave
			// one, otherwise ".".
			movimentoBancario.setTxDocumento(chequeEmitido.getNrCheque() != null ? chequeEmitido.getNrCheque().toString() : ".");
			movimentoBancario.setTxHistorico(chequeEmitido.getTxNominalA());
			try {
					// The checked AntaraException is wrapped because this private method declares
					// none.
					dao.save(movimentoBancario);
				} catch (AntaraException e) {throw new RuntimeException(e);
			}
		}
	}
	
	/**
	 * Pre-entries are rewritten only when the origin movement has an origin pre-entry record;
	 * otherwise nothing changes.
	 */
	private void atualizaPreLancamentosContabeis(MovimentoBancario moba, ChequeEmitido chequeEmitido) {
		if (moba.getOrigemPreLancamento() != null) {
			for (PreLancamentoContabil preLancContabil : moba.getOrigemPreLancamento().getPreLancamentosContabeis()) {
				// Each history text is assembled from the new check and that pre-entry's standard
				// history complement.
				ComplementoHistoricoMontador montador = new ComplementoHistoricoMontador(chequeEmitido, preLancContabil.getHistoricoPadrao().getComplementoHistorico());
				preLancContabil.setTxHistorico(montador.montaTexto());
				try {
						dao.save(preLancContabil);
					} catch (AntaraException e) {throw new RuntimeException(e);
				}
			}
		}
	}
}
