package com.belrifen.antara.financeiro.tesouraria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.SimNaoTerceiros;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.financeiro.FinanceiroIntegrationTestCase;
import com.belrifen.antara.financeiro.bo.MovimentoBancarioBO;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancarioIdx;
import com.belrifen.antara.financeiro.tesouraria.domain.TipoOperacaoBanco;
import com.belrifen.antara.financeiro.tesouraria.dto.MovimentoBancarioDto;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.Test;

/** Treasury: a transfer between two bank accounts books the exit on one and the entry on the other; a zero amount is refused. */
public class TransferenciaBancariaIT extends FinanceiroIntegrationTestCase {

	@Resource(name = "MovimentoBancarioBO")
	private MovimentoBancarioBO movimentoBancarioBO;

	@Test
	public void transferenciaLancaEntradaNaContaDestino() {
		TipoOperacaoBanco entrada = new TipoOperacaoBanco();
		entrada.setNmTipoOperacaoBanco("TRANSFERENCIA ENTRADA");
		entrada.setDmDebitoCredito("C");
		entrada.setNrDiasCompensacao(0);
		dao.save(entrada);
		TipoOperacaoBanco transferencia = new TipoOperacaoBanco();
		transferencia.setNmTipoOperacaoBanco("TRANSFERENCIA SAIDA");
		transferencia.setDmDebitoCredito("D");
		transferencia.setNrDiasCompensacao(0);
		transferencia.setDmPortadorDestino(SimNaoTerceiros.SIM);
		transferencia.setTipoOperacaoBcoDestino(entrada);
		dao.save(transferencia);
		ContaCorrente destino = new ContaCorrente();
		destino.setAgencia(contaCorrente.getAgencia());
		destino.setNrContaCorrente("65432-1");
		destino.setIndiceEconomico(real);
		destino.setDmSituacao(AtivoInativo.ATIVO);
		dao.save(destino);

		MovimentoBancario saida = movimentoBancarioBO.saveMovimentoBancario(dto(transferencia, destino, 500D));
		dao.flush();
		dao.clearSession();

		List<MovimentoBancario> naDestino = dao.query("from MovimentoBancario where contaCorrente.idContaCorrente = ?", destino.getIdContaCorrente());
		assertEquals(1, naDestino.size());
		assertEquals(500D, naDestino.get(0).getVlMovimentoBancario(), 0.001);
		assertEquals(entrada.getIdTipoOperacaoBco(), naDestino.get(0).getTipoOperacaoBanco().getIdTipoOperacaoBco());
		assertEquals(saida.getIdMovimentoBancario(), naDestino.get(0).getMovimentoBancarioOrig().getIdMovimentoBancario());
		// each account's balance up to today: the exit negative, the entry positive
		assertEquals(Map.of(contaCorrente.getIdContaCorrente(), -500D, destino.getIdContaCorrente(), 500D),
				movimentoBancarioBO.buscaSaldoContasCorrentes(contaCorrente.getIdContaCorrente() + "," + destino.getIdContaCorrente(), hoje.plusDays(1)));

		try {
			movimentoBancarioBO.saveMovimentoBancario(dto(transferencia, destino, 0D));
			fail("a movement of zero must be refused");
		} catch (BusinessRuntimeInternationalizedException expected) {
		}
	}

	private MovimentoBancarioDto dto(TipoOperacaoBanco tipoOperacao, ContaCorrente destino, Double valor) {
		MovimentoBancario movimento = new MovimentoBancario();
		movimento.setEmpresa(empresa);
		movimento.setContaCorrente(contaCorrente);
		movimento.setContaCorrenteDestino(destino);
		movimento.setTipoOperacaoBanco(tipoOperacao);
		movimento.setIndiceEconomico(real);
		movimento.setDtMovimentoBancario(hoje);
		movimento.setSugestaoContabil(semContabilidade);
		movimento.setTxHistorico("TRANSFERENCIA ENTRE CONTAS");
		movimento.setUsuarioStamp(usuarioStamp);
		MovimentoBancarioIdx idx = new MovimentoBancarioIdx();
		idx.setMovimentoBancario(movimento);
		idx.setParametroIndexador(indexador);
		idx.setVlMovimento(valor);
		idx.setVlIndEconomico(1D);
		idx.setVlImposto(0D);
		idx.setVlRetencao(0D);
		idx.setUsuarioStamp(usuarioStamp);
		List<MovimentoBancarioIdx> indexadores = new ArrayList<>();
		indexadores.add(idx);
		movimento.setMovimentosBancariosIdx(indexadores);
		return MovimentoBancarioDto.create(empresa, movimento);
	}
}
