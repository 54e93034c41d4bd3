/*
 * Data access for accounting of stock transfers made through customer and supplier invoices. It
 * checks and lists the pre-posting origins already generated for a company and period under the
 * transfer accounting origin. It also selects the month's qualifying stock movements, loads the
 * single system origin for that accounting origin, and resolves the person on the invoice behind a
 * movement. Every query uses positional parameters collected in a list in the same order as its
 * placeholders.
 */
package com.belrifen.antara.contabil.contabilidade.dao;

import com.belrifen.antara.contabil.contabilidade.domain.ContabilizacaoTransferenciaEstoqueNotaFiscal;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemSistema;
import com.belrifen.antara.enums.ClienteFornecedor;
import com.belrifen.antara.enums.OrigemContabilEnum;
import com.belrifen.antara.enums.TipoDocumentoEnum;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.ErrorCode;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaFiscalItf;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraRepository
public class ContabilizacaoTransferenciaEstoqueNotaFiscalDAO{

	@Resource
	private DaoManager	dao;

	/**
	 * Counts origins of the transfer accounting origin for the company whose date equals periodo,
	 * and returns true only for a non-null count above zero. The date test is exact equality, not
	 * the month range used in getMovimentosEstoqueParaContabilizacao.
	 */
	public boolean existeContabilizacaoGerada(final Empresa empresa, final LocalDate periodo){

		final StringBuilder hql = new StringBuilder();
		final List<Object> params = new ArrayList<>();

		hql.append(" select count(opla) from OrigemPreLancamento opla ");
		hql.append(" inner join opla.origemSistema orsi ");

		hql.append(" where orsi.origemContabil = ? ");
		params.add(OrigemContabilEnum.TRANSFERENCIA_ESTOQUE_NOTAS_700);

		hql.append(" and opla.dtOrigPreLanc = ? ");
		params.add(periodo);

		hql.append(" and opla.empresa.id = ? ");
		params.add(empresa.getCdEmpresa());

		final Number result = (Number)this.dao.uniqueResult(hql.toString(), params.toArray());

		return result != null && result.intValue() > 0;
	}

	/**
	 * Uses the same filter as existeContabilizacaoGerada, with period and company taken from the
	 * contabilizacao, and returns the origins instead of a count.
	 */
	public List<OrigemPreLancamento> getOrigensPreLancamentos(final ContabilizacaoTransferenciaEstoqueNotaFiscal contabilizacao){

		final StringBuilder hql = new StringBuilder();
		final List<Object> params = new ArrayList<>();

		hql.append(" select opla from OrigemPreLancamento opla ");
		hql.append(" inner join opla.origemSistema orsi ");

		hql.append(" where orsi.origemContabil = ? ");
		params.add(OrigemContabilEnum.TRANSFERENCIA_ESTOQUE_NOTAS_700);

		hql.append(" and opla.dtOrigPreLanc = ? ");
		params.add(contabilizacao.getPeriodo());

		hql.append(" and opla.empresa.id = ? ");
		params.add(contabilizacao.getEmpresa().getCdEmpresa());

		final List<OrigemPreLancamento> result = this.dao.query(hql.toString(), params.toArray());

		return result;
	}

	/**
	 * Selects movements whose document is a customer or supplier note, dated within the calendar
	 * month of the contabilizacao period with both bounds inclusive, and matching fixed codes for
	 * situation, movement type and operation movement. Any day of a month passed as periodo
	 * selects the same whole month.
	 */
	public List<MovimentoEstoque> getMovimentosEstoqueParaContabilizacao(final ContabilizacaoTransferenciaEstoqueNotaFiscal contabilizacao){

		final StringBuilder hql = new StringBuilder();
		final List<Object> params = new ArrayList<>();

		hql.append("select moes from MovimentoEstoque moes ");
		hql.append(" inner join moes.documento docu ");
		hql.append(" inner join moes.operacaoEstoque opes ");

		hql.append(" where moes.dmSituacao = 'N' ");

		hql.append(" and docu.dmTipoDocumento in (?,?) ");
		params.add(TipoDocumentoEnum.NOTA_CLIENTE);
		params.add(TipoDocumentoEnum.NOTA_FORNECEDOR);

		hql.append(" and moes.dtMovimento >= ? ");
		params.add(DateUtils.getPrimeiroDiaMes(contabilizacao.getPeriodo()));

		hql.append(" and moes.dtMovimento <= ? ");
		params.add(DateUtils.getUltimoDiaMes(contabilizacao.getPeriodo()));

		hql.append(" and moes.dmTipoMovimento = '4'");
		hql.append(" and opes.dmMovimento = 'T'");

		final List<MovimentoEstoque> result = this.dao.query(hql.toString(), params.toArray());

		return result;
	}

	public OrigemSistema loadOrigemSistemaTransferencia(){

		final List<OrigemSistema> result = this.dao.query("select orsi from OrigemSistema orsi where orsi.origemContabil = ? ",
				new Object[]{OrigemContabilEnum.TRANSFERENCIA_ESTOQUE_NOTAS_700});

		// Exactly one system origin must exist for the transfer accounting origin. Zero or several
		// rows raise a BusinessRuleException with code CO-1 and a message naming the enum value in
		// quotes.
		if (result == null || result.size() != 1){

			final String error = DefaultMessages.formatMessage(DefaultMessages.get("NAO_ENCONTRADA_ORIGEM_SISTEMA_COM_ORIGEM_CONTABIL_X"),
					new String[]{"'" + OrigemContabilEnum.TRANSFERENCIA_ESTOQUE_NOTAS_700.toString() + "'"});

			throw new BusinessRuleException(ErrorCode.create("CO-1"), error);
		}

		return result.get(0);
	}

	public Pessoa loadPessoaFromNotaFiscalRelacionada(final MovimentoEstoque movimentoEstoque, final ClienteFornecedor clienteFornecedor){

		// Only CLIENTE selects NotaCliente; any other value, null included, selects
		// NotaFornecedor.
		final Class<? extends NotaFiscalItf> clazz = ClienteFornecedor.CLIENTE == clienteFornecedor ? NotaCliente.class : NotaFornecedor.class;

		// The document's idSource is used as the note id in the chosen class, and a null note
		// yields a null person.
		final NotaFiscalItf nota = (NotaFiscalItf)this.dao.get(clazz, movimentoEstoque.getDocumento().getIdSource().intValue());

		if (nota != null){
			return nota.getPessoa();
		}

		return null;
	}
}
