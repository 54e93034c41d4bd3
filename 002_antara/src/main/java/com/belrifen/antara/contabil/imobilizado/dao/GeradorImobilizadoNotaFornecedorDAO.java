/*
 * Finds the supplier invoices of one company that contain items whose operation-nature item has
 * dmImobilizado 'S'. The search can be narrowed by emission date range and by a single invoice. It
 * keeps only items that already have, or do not yet have, a generated fixed-asset item, depending
 * on getImobilizadoGerado. Results are ordered by emission date and supplier trade name, and each
 * invoice's type and person are initialized before return.
 */
package com.belrifen.antara.contabil.imobilizado.dao;

import com.belrifen.antara.contabil.imobilizado.domain.GeradorImobilizadoNotaFornecedor;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class GeradorImobilizadoNotaFornecedorDAO {
   @Resource
   private DaoManager dao;

	public List<GeradorImobilizadoNotaFornecedor> query(GeradorImobilizadoNotaFornecedor example) {
      HQLBuilder hql = new HQLBuilder();
      // The alias notaFornecedor names the value that is read back through getNotaFornecedor on
      // each result.
      hql.append("select nofo as notaFornecedor ");
      hql.append("from NotaFornecedor nofo ");
      hql.append("inner join nofo.emitente forn ");
      hql.append("inner join nofo.empresa empr ");
      hql.append("inner join nofo.itensNotasFornecedores itnf ");
      hql.append("inner join itnf.itemNaturezaOperacao itna ");
      hql.append("where itna.dmImobilizado = 'S' ");
      
      // The two-argument append pairs the placeholder in its text with a value, and
      // toNamedParameters later collects these pairs. The company is mandatory, so a null
      // getEmpresa() throws NullPointerException.
      hql.append("and empr.cdEmpresa = :cdEmpresa "    , example.getEmpresa().getCdEmpresa());
      
      // The date filter needs both ends. If only one date is set, no date restriction is applied.
      if (example.getDtInicial() != null && example.getDtFinal() != null) {
         hql.append("and nofo.dtEmissao between :dtInicial "   , example.getDtInicial());
         hql.append("and :dtFinal "   , example.getDtFinal());
      }
      
      if (example.getNotaFornecedor() != null) {
         hql.append("and nofo.id = :idNotaFornecedor "   , example.getNotaFornecedor().getIdNotaFornecedor());
      }
      // Only SimNao.SIM selects invoices whose items already have a generated asset. Any other
      // value, including null, selects items with none.
      if (example.getImobilizadoGerado() == SimNao.SIM) {
         hql.append("and exists( from ItemImobilizado itim ");
         hql.append("\twhere itim.itemNotaFornecedor.idItemNotaFornecedor = itnf.idItemNotaFornecedor ) ");
      } else {
         hql.append("and not exists( from ItemImobilizado itim ");
         hql.append("\twhere itim.itemNotaFornecedor.idItemNotaFornecedor = itnf.idItemNotaFornecedor ) ");
	   }
      hql.append("order by nofo.dtEmissao, forn.nmFantasia ");
             
      List<GeradorImobilizadoNotaFornecedor> exemplos = dao.namedQuery(GeradorImobilizadoNotaFornecedor.class, hql.toString(), hql.toNamedParameters());
      // For each result, the invoice, its note type and its person are initialized through the DAO
      // before the list is returned.
      for (GeradorImobilizadoNotaFornecedor gerador : exemplos) {
         dao.initialize(gerador.getNotaFornecedor());
         dao.initialize(gerador.getNotaFornecedor().getTipoNota());
         dao.initialize(gerador.getNotaFornecedor().getPessoa());
      }
      return exemplos;
	}

}
