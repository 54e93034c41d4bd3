/*
 * Lists, for one company, the items of liberated and posted beneficiamentos of type 'E' that still
 * hold a positive balance up to the end of a given month. It returns one row per item with its
 * product, beneficiador, note number and both units. Type 'S' movements add to the balance and any
 * other type subtracts, for quantity and managerial quantity alike. Rows are mapped into
 * SaldoBeneficiamentoValorizacaoView by the select aliases and ordered by beneficiamento date.
 */
package com.belrifen.antara.venda.beneficiamento.service;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.venda.beneficiamento.dto.SaldoBeneficiamentoValorizacaoView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class BeneficiamentosValorizacaoEstoqueEmTerceirosService {

	@Resource private DaoManager dao;

	public List<SaldoBeneficiamentoValorizacaoView> getSaldosBeneficiamentosEmTerceiros(Empresa empresa, LocalDate mes){
		HQLBuilder hql = new HQLBuilder();

		hql.append("select prod AS produto ");
		hql.append("\t\t, pebe AS beneficiador ");
		// Example: movements S 100, then 30 and 20 of another type, give qtSaldo 50.
		hql.append(" \t\t, SUM(CASE WHEN mb.dmTipoMovimento = 'S' THEN mb.qtMovimento ELSE - mb.qtMovimento END) AS qtSaldo ");
		hql.append("\t\t, SUM(CASE WHEN mb.dmTipoMovimento = 'S' THEN mb.qtMovimentoGer ELSE - mb.qtMovimentoGer END) AS qtSaldoGer ");
		hql.append("\t\t, bene.nrNotaFiscal AS nrNotaFiscal ");
		hql.append("\t\t, unme AS unidadeMedida ");
		hql.append("\t\t, unge AS unidadeMedidaGerencial ");
		hql.append(" from MovimentoBeneficiamento mb ");
		hql.append(" INNER JOIN mb.itemBeneficiamento as itbe ");
		hql.append(" INNER JOIN itbe.beneficiamento as bene ");
		hql.append(" INNER JOIN itbe.produto as prod ");
		hql.append(" INNER JOIN itbe.unidadeMedida as unme ");
		hql.append(" INNER JOIN itbe.unidadeMedidaGer as unge ");
		hql.append(" INNER JOIN bene.empresa as empr ");
		// Left joins keep beneficiamentos without a customer note, supplier note or beneficiador.
		// The null checks below accept a missing note, and a missing beneficiador leaves that
		// column null.
		hql.append(" LEFT JOIN bene.notaCliente as nocl ");
		hql.append(" LEFT JOIN bene.notaFornecedor as nofo ");
		hql.append(" LEFT JOIN bene.pessoaBeneficiador as pebe ");
		hql.append(" WHERE empr.cdEmpresa = :cdEmpresa ", empresa.getCdEmpresa());
		hql.append(" AND bene.dmNotaLiberada = 'S' ");
		hql.append(" AND bene.dmLancamentoEfetivado = 'S' ");
		hql.append(" AND (nocl IS NULL OR nocl.dmSituacao = '1') ");
		hql.append(" AND (nofo IS NULL OR nofo.dmNotaLiberada = 'S') ");
		hql.append(" AND bene.dmTipoBeneficiamento = 'E' ");
		// Last day of the month of the given date; any day of a 30-day month gives the 30th. There
		// is no lower date bound, so the balance spans all earlier movements.
		hql.append(" AND mb.dtMovimento <= :dataFim ", mes.dayOfMonth().withMaximumValue());
		hql.append(" GROUP BY itbe.idItemBeneficiamento ");
		hql.append("\t\t, bene.nrNotaFiscal ");
		hql.append("\t\t, bene.dtBeneficiamento ");
		hql.append("\t\t, ").append(dao.createGroupByForBean(Produto.class, "prod"));
		hql.append("\t\t, ").append(dao.createGroupByForBean(Pessoa.class, "pebe"));
		hql.append("\t\t, ").append(dao.createGroupByForBean(UnidadeMedida.class, "unme"));
		hql.append("\t\t, ").append(dao.createGroupByForBean(UnidadeMedida.class, "unge"));
		// An item stays if either balance is positive, e.g. qtSaldo 0 with qtSaldoGer 5.
		hql.append(" HAVING SUM(CASE WHEN mb.dmTipoMovimento = 'S' THEN mb.qtMovimento ELSE - mb.qtMovimento END) > 0 ");
		hql.append(" \t\tOR SUM(CASE WHEN mb.dmTipoMovimento = 'S' THEN mb.qtMovimentoGer ELSE - mb.qtMovimentoGer END) > 0 ");
		hql.append(" ORDER BY bene.dtBeneficiamento ");

		return dao.namedQuery(SaldoBeneficiamentoValorizacaoView.class, hql.toString(), hql.toNamedParameters());
	}

}
