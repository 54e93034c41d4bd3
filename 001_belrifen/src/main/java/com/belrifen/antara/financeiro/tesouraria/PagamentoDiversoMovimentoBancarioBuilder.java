/*
 * Builds unsaved MovimentoBancario records for a PagamentoDiverso, each carrying one
 * MovimentoBancarioIdx per entry returned by the economic-index conversion. The build path creates
 * a plain movement for the company and links it back to the payment. The transfer path derives a
 * second movement from an existing one and places it on the payment's destination account. Both
 * paths end in the same index-row routine, which calls IndiceEconomicoBO with today's date, so the
 * converted values depend on when the builder runs.
 */
package com.belrifen.antara.financeiro.tesouraria;

import com.belrifen.antara.enums.SituacaoMovimentoBancarioEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.tesouraria.chequesDiversos.PagamentoDiverso;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancarioIdx;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ValorIndiceConvertido;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class PagamentoDiversoMovimentoBancarioBuilder
{


	@Resource
	IndiceEconomicoBO indiceEconomicoBO;


	/**
	 * The movement must exist before its index rows are built, because the rows read the company
	 * and index from it. Here the rows are converted from an amount of zero, not from the payment
	 * value.
	 */
	public MovimentoBancario build(PagamentoDiverso pagamentoDiverso, Empresa empresa,
			IndiceEconomico indiceEmpresa, String nmUsuarioStamp) throws AntaraException


	{
		MovimentoBancario movimento;

		movimento = criaMovimentoBancario(pagamentoDiverso, empresa, indiceEmpresa);

		movimento.setMovimentosBancariosIdx(criaMovimentosBancariosIdx(movimento, nmUsuarioStamp));

		return movimento;
	}

	/**
	 * The index rows are converted from the payment value exactly as returned by getVlPagDiverso.
	 * The movement's own value is set afterwards through DecimalUtil.truncateDouble with two
	 * places, so the two can differ.
	 */
	public MovimentoBancario buildMovimentoTransferencia(PagamentoDiverso pagamentoDiverso,
			MovimentoBancario movimentoOriginal) throws AntaraException
	{
		MovimentoBancario movimento;
		movimento = criaMovimentoBancarioTransferencia(movimentoOriginal, pagamentoDiverso);
		movimento.setMovimentosBancariosIdx(
				criaMovimentosBancariosIdxMovimentoTransferencia(movimento, pagamentoDiverso));
		movimento.setVlMovimentoBancario(
				DecimalUtil.truncateDouble(pagamentoDiverso.getVlPagDiverso(), 2));
		return movimento;
	}

	/**
	 * Sets only the company, the fixed flags, an economic value of 1, zero tax and retention, and
	 * the company index. Account, date, history and value are not set here. The payment is then
	 * pointed at the new movement, so both objects reference each other before anything is saved.
	 */
	private MovimentoBancario criaMovimentoBancario(PagamentoDiverso pagamentoDiverso,
			Empresa empresa, IndiceEconomico indiceEmpresa)
	{
		MovimentoBancario movimento;
		movimento = new MovimentoBancario();

		movimento.setEmpresa(empresa);
		movimento.setTxDocumento("Pagamento diverso");
		movimento.setDmConfirmaExportacao("N");
		movimento.setDmLancamentoExtornado("N");
		movimento.setDmSituacao(SituacaoMovimentoBancarioEnum.EFETIVADO_0);
		movimento.setDmTipoMoeda("N");
		movimento.setVlIndEconomico(1d);
		movimento.setVlImposto(0d);
		movimento.setVlRetencao(0d);
		movimento.setIndiceEconomico(indiceEmpresa);

		pagamentoDiverso.setMovimentoBancario(movimento);

		return movimento;
	}

	private MovimentoBancario criaMovimentoBancarioTransferencia(
			MovimentoBancario movimentoBancarioOriginal, PagamentoDiverso pagamentoDiverso)
	{
		MovimentoBancario movimento;
		movimento = new MovimentoBancario();
		// definir a conta do movimento como a conta destino

		movimento.setContaCorrente(pagamentoDiverso.getContaCorrenteDestino());
		// The destination account is cleared, so the derived movement carries the payment's
		// destination account only as its own account.
		movimento.setContaCorrenteDestino(null);
		movimento.setDtMovimentoBancario(movimentoBancarioOriginal.getDtMovimentoBancario());

		movimento.setEmpresa(movimentoBancarioOriginal.getEmpresa());
		movimento.setTipoOperacaoBanco(pagamentoDiverso.getTipoOperacaoBancoDestino());
		movimento.setTxDocumento("Pagamento diverso");
		movimento.setTxHistorico(movimentoBancarioOriginal.getTxHistorico());
		movimento.setDmConfirmaExportacao("N");
		movimento.setDmLancamentoExtornado("N");
		movimento.setDmSituacao(SituacaoMovimentoBancarioEnum.EFETIVADO_0);
		movimento.setDmTipoMoeda("N");
		// This user stamp is also the one written on the index rows of the transfer movement.
		movimento.setUsuarioStamp(movimentoBancarioOriginal.getUsuarioStamp());
		movimento.setChequeEmitido(movimentoBancarioOriginal.getChequeEmitido());
		movimento.setVlIndEconomico(movimentoBancarioOriginal.getVlIndEconomico());

		// copia os vínculos do movimento de origem
		movimento.setSugestaoContabil(movimentoBancarioOriginal.getSugestaoContabil());
		movimento.setIndiceEconomico(movimentoBancarioOriginal.getIndiceEconomico());
		movimento.setOrigemPreLancamento(movimentoBancarioOriginal.getOrigemPreLancamento());
		// Tax and retention are zeroed rather than copied from the original movement.
		movimento.setVlImposto(0d);
		movimento.setVlRetencao(0d);

		// Keeps a reference to the movement this one was derived from.
		movimento.setMovimentoBancarioOrig(movimentoBancarioOriginal);
		return movimento;
	}

	private List<MovimentoBancarioIdx> criaMovimentosBancariosIdx(MovimentoBancario movimento,
			String nmUsuarioStamp) throws AntaraException
	{

		return criaMovimentosBancariosIdx(movimento, new Double(0.0d), nmUsuarioStamp);

	}

	private List<MovimentoBancarioIdx> criaMovimentosBancariosIdxMovimentoTransferencia(
			MovimentoBancario movimento, PagamentoDiverso pagamentoDiverso) throws AntaraException
	{

		return criaMovimentosBancariosIdx(movimento, pagamentoDiverso.getVlPagDiverso(),
				movimento.getUsuarioStamp());

	}


	/**
	 * cria uma lista com um registro para cada indexador da empresa do
	 * movimento, contendo o valor convertido e a taxa de conversão.
	 * 
	 * @param movimento
	 * @param vlMovimentoBancario
	 * @param nmUsuarioStamp
	 * @return
	 * @throws AntaraException
	 */
	private List<MovimentoBancarioIdx> criaMovimentosBancariosIdx(MovimentoBancario movimento,
			Double vlMovimentoBancario, String nmUsuarioStamp) throws AntaraException
	{
		MovimentoBancarioIdx idx;
		Empresa empresa;
		List<ValorIndiceConvertido> valoresConvertidos;
		List<MovimentoBancarioIdx> listaMobaIdx;
		empresa = movimento.getEmpresa();
		// Converts into every currency the company's index setup yields, using the current date
		// from LocalDate's no-argument constructor.
		valoresConvertidos = indiceEconomicoBO.converteTodasMoedas(empresa,
				movimento.getIndiceEconomico(), vlMovimentoBancario, new LocalDate());
		listaMobaIdx = new ArrayList<MovimentoBancarioIdx>();
		// Produces one row per converted value. An empty conversion result gives an empty list,
		// and the movement then has no index rows.
		for (ValorIndiceConvertido valorIndiceConvertido : valoresConvertidos)
		{
			idx = new MovimentoBancarioIdx();
			idx.setVlImposto(0d);
			idx.setVlRetencao(0d);
			idx.setVlMovimento(valorIndiceConvertido.getValor());
			idx.setVlIndEconomico(valorIndiceConvertido.getVlIndiceEconomico());
			idx.setParametroIndexador(valorIndiceConvertido.getParametroIndexador());
			idx.setUsuarioStamp(nmUsuarioStamp);
			// Each row points back to its movement as well as being placed in the movement's list.
			idx.setMovimentoBancario(movimento);
			listaMobaIdx.add(idx);
		}
		return listaMobaIdx;
	}
}
