/*
 * Builds and runs an HQL report of actual instruction values recorded on the operational steps of
 * production orders, returning one ValorRealInstrucaoView per instruction row. The query joins
 * each step to its order, company, letter-year, order type, instructions, operation, article,
 * color and client. It always restricts rows to the logged company, to instructions flagged SIM
 * for dmValorRealProducao, and to an entry-date window, then adds the optional filters from
 * ValorRealInstrucaoFilter before sorting.
 */
package com.belrifen.antara.industrial.controleproducao.dao;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.industrial.controleproducao.domain.ValorRealInstrucaoFilter;
import com.belrifen.antara.industrial.controleproducao.domain.ValorRealInstrucaoView;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class ValorRealInstrucaoDAO {
  
  @Resource
  private DaoManager dao;
  
  public List<ValorRealInstrucaoView> queryList (ValorRealInstrucaoFilter filter) {
    
    HQLBuilder hql = new HQLBuilder();
    hql.append(" select orpr.nrOrdemProducao as nrOrdemProducao ");
    hql.append("\t\t,empr.cdLetraEmpresa as cdLetraEmpresa ");
    hql.append("\t\t,lean.txLetraAno as txLetraAno ");
    hql.append("\t\t,tiop.cdTipoOrdemProducao as cdTipoOrdemProducao ");
    hql.append("\t\t,tiop.nmTipoOrdemProducao as nmTipoOrdemProducao ");
    hql.append("\t\t,arti.nmDetalheCaracteristica as nmArtigo ");
    hql.append("\t\t,cor.nmDetalheCaracteristica as nmCor ");
    hql.append("\t\t,clie.nmRazaoSocial as nmCliente ");
    hql.append("\t\t,oper.nmOperacao as nmOperacao ");
    hql.append("\t\t,opin.nmOperacaoInstrucao as nmInstrucao ");
    hql.append("\t\t,inst.qtMontante as qtMontante ");
    hql.append("\t\t,inst.vlReal as vlReal ");
    hql.append("\t\t,opop.dtRealizado as dtRealizadoOpOperacional ");

    // Every join is inner, so a step lacking any of these linked records, or having no
    // instruction, yields no row at all.
    hql.append(" from OpOperacional opop ");
    hql.append(" inner join opop.ordemProducao orpr ");
    hql.append(" inner join orpr.letraAno lean ");
    hql.append(" inner join orpr.tipoOrdemProducao tiop ");
    hql.append(" inner join orpr.empresa empr ");
    hql.append(" inner join opop.instrucoes inst ");
    hql.append(" inner join inst.operacaoInstrucao opin ");
    hql.append(" inner join opop.operacao oper ");
    hql.append(" inner join orpr.artigo arti ");
    hql.append(" inner join orpr.cor cor ");
    hql.append(" inner join orpr.cliente clie ");

    hql.append(" where empr.cdEmpresa = :cdEmpresa ",
      filter.getCdEmpresaLogada());
    
    hql.append(" and inst.dmValorRealProducao = :dmValorRealProducao ",
      SimNao.SIM);
    
    // The between clause is split over two appends so that each bound travels with its own named
    // parameter; the text reads as one condition only once both are added.
    hql.append(" and orpr.dtEntrada between :dtInicial ",
      filter.getDtInicial());
    hql.append(" and :dtFinal ",
      filter.getDtFinal());
    // This filter has three states: SIM keeps only steps already performed, NAO keeps only pending
    // ones, and any other value, null included, leaves dtRealizado unrestricted.
    if (SimNao.SIM.equals(filter.getOperacaoRealizada())) {
      hql.append(" and opop.dtRealizado is not null ");
    } else if (SimNao.NAO.equals(filter.getOperacaoRealizada())) {
      hql.append(" and opop.dtRealizado is null ");
    }
    
    // Each non-empty code list adds a condition on its column to this one parser, whose combined
    // text is then appended after an and.
    HQLRangeParser parser = new HQLRangeParser();
    if (StringUtils.isNotEmpty(filter.getCdsTiposOps())) {
      parser.parse("tiop.cdTipoOrdemProducao", filter.getCdsTiposOps(), false);
    }
    if (StringUtils.isNotEmpty(filter.getCdsArtigos())) {
      parser.parse("arti.cdDetalheCaracteristica", filter.getCdsArtigos(), false);
    }
    if (StringUtils.isNotEmpty(filter.getCdsCores())) {
      parser.parse("cor.cdDetalheCaracteristica", filter.getCdsCores(), false);
    }
    if (StringUtils.isNotEmpty(filter.getCdsClientes())) {
      parser.parse("clie.cdPessoa", filter.getCdsClientes(), true);
    }
    if (StringUtils.isNotEmpty(filter.getCdsOperacoes())) {
      parser.parse("oper.cdOperacao", filter.getCdsOperacoes(), true);
    }
    hql.append(" and ").append(parser.hql());
    
    // Ordering by order number, then by operation and instruction names, keeps each order's
    // instructions grouped together.
    hql.append(" order by orpr.nrOrdemProducao, oper.nmOperacao, opin.nmOperacaoInstrucao ");
    return dao.namedQuery(ValorRealInstrucaoView.class, hql.toString(), hql.toNamedParameters());
  }

}
