/*
 * Reads, reports on, copies, saves and deletes ValorSalario headers and their ValorSalarioItem
 * rows through the injected DaoManager, which is the only state the service holds. Both lookups
 * hand the loaded company, economic index and each item's funcionario to dao.initialize before
 * returning. The report and existence checks build HQL with positional parameters.
 * duplicarValorSalario reads one period's headers and saves new copies of them under another year
 * and month.
 */
package com.belrifen.antara.transporte.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.transporte.domain.ValorSalario;
import com.belrifen.antara.transporte.domain.ValorSalarioItem;
import com.belrifen.antara.transporte.domain.ValorSalarioViewReport;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ValorSalarioService {
	
  @Resource
  private DaoManager dao;
  
  /**
   * Matches rows against the fields set on example. A null result is returned unchanged. For a
   * list, each header's company and index and every item's funcionario go to dao.initialize; the
   * inner loop iterates getValorSalarioItem, so it expects that collection to be non-null.
   */
  @SuppressWarnings("unchecked")
public List<ValorSalario> queryByExample(ValorSalario example) {
    List<ValorSalario>result = dao.queryByExample(ValorSalario.class, example);
    if(result != null){
      for(ValorSalario valorSalario : result){
        dao.initialize(valorSalario.getEmpresa());
        dao.initialize(valorSalario.getIndiceEconomico());
        for(ValorSalarioItem valorSalarioItem : valorSalario.getValorSalarioItem()){
          dao.initialize(valorSalarioItem.getFuncionario());
        }
      }
    }
    return result;
  }

  /**
   * Returns null when no row has this id; otherwise it prepares the same associations as
   * queryByExample, so both lookups hand back entities in the same state.
   */
  public ValorSalario getValorSalario(Integer idValorSalario)throws AntaraException {
    ValorSalario valorSalario = dao.get(ValorSalario.class, idValorSalario);
    if(valorSalario != null){
      dao.initialize(valorSalario.getEmpresa());
      dao.initialize(valorSalario.getIndiceEconomico());
      for(ValorSalarioItem valorSalarioItem : valorSalario.getValorSalarioItem()){
        dao.initialize(valorSalarioItem.getFuncionario());
      }
    }
     
    return valorSalario;
  }
  
  /**
   * Builds one flat report row per item by joining item to funcionario, header, index and company.
   * Because these are inner joins, an item whose header or funcionario lacks any of these
   * associations yields no row.
   */
  @SuppressWarnings("unchecked")
  public List<ValorSalarioViewReport> reportQueryValorSalario(ValorSalario valorSalario)throws AntaraException {
    List<Object> params = new ArrayList<Object>();
    StringBuffer hql = new StringBuffer();
    hql.append(" select empr.nmRazaoSocial as nmEmpresa ");
    hql.append("       ,vlmoi.vlSalario as vlSalario ");
    hql.append("       ,vlmo.nrAno as nrAno ");
    hql.append("       ,vlmo.nrMes as nrMes ");
    hql.append("       ,vlmo.vlSalarios as vlSalarios ");
    hql.append("       ,vlmo.vlDiversos as vlDiversos ");
    hql.append("       ,vlmo.txObservacao as txObservacao ");
    hql.append("       ,indi.nmIndiceEconomico as nmIndiceEconomico ");
    hql.append("       ,func.nmRazaoSocial as nmFuncionario ");
    hql.append("       ,vlmoi.txObservacao as txObservacaoItem ");
    
    hql.append(" from ValorSalarioItem as vlmoi ");
    hql.append(" inner join vlmoi.funcionario as func ");
    hql.append(" inner join vlmoi.valorSalario as vlmo ");
    hql.append(" inner join vlmo.indiceEconomico as indi");
    hql.append(" inner join vlmo.empresa as empr");
    // The constant 1 = 1 lets every optional filter below begin with and, whichever subset of
    // filters is present.
    hql.append(" where 1 = 1 ");

    // Each non-null field of valorSalario adds one placeholder and appends its value to params in
    // the same order. For example, with only empresa and nrMes set, the query gains two
    // placeholders and params holds cdEmpresa then nrMes.
    if(valorSalario.getEmpresa() != null){
      hql.append(" and empr.cdEmpresa = ? ");
      params.add(valorSalario.getEmpresa().getCdEmpresa());
    }
    if(valorSalario.getIndiceEconomico() != null){
      hql.append(" and indi.idIndiceEconomico = ? ");
      params.add(valorSalario.getIndiceEconomico().getIdIndiceEconomico());
    }   
    if(valorSalario.getNrAno() != null){
      hql.append(" and vlmo.nrAno = ? ");
      params.add(valorSalario.getNrAno());
    }
    if(valorSalario.getNrMes() != null){
      hql.append(" and vlmo.nrMes = ? ");
      params.add(valorSalario.getNrMes());
    }
    // txObservacao is compared by equality, so only an exact text match passes.
    if(valorSalario.getTxObservacao() != null){
      hql.append(" and vlmo.txObservacao = ? ");
      params.add(valorSalario.getTxObservacao());
    }
    
    // Newest year first, then the newest month within each year.
    hql.append(" order by vlmo.nrAno desc , vlmo.nrMes desc ");
    
    return dao.query(ValorSalarioViewReport.class, hql.toString(), params.toArray());
  }
  
  
  
  /**
   * Returns the company's header for the given year and month, or null when there is none. empresa
   * must be non-null, since its code is read for the third placeholder.
   */
  @SuppressWarnings("unchecked")
public ValorSalario existeValorSalario(Empresa empresa, Integer nrAnoNovo, Integer nrMesNovo) throws AntaraException {
    StringBuffer hql = new StringBuffer();
    hql.append(" select valorSalario ");
    hql.append(" from ValorSalario as valorSalario ");
    hql.append(" where 1 = 1 ");
    hql.append(" and valorSalario.nrAno = ? ");
    hql.append(" and valorSalario.nrMes = ? ");
    hql.append(" and valorSalario.empresa.cdEmpresa = ?");

    List<ValorSalario> result = dao.query(hql.toString(), nrAnoNovo, nrMesNovo, empresa.getCdEmpresa());    
    
    // Only result.get(0) is returned, so if several headers share the period, the rest are
    // ignored.
    if(result != null && !result.isEmpty()){
      return result.get(0);
    }
    return null;
  }
  /**
   * Item-level variant: finds the funcionario's item in the company's header for that period and
   * passes its parent header to dao.initialize. Returns null when nothing matches.
   */
  @SuppressWarnings("unchecked")
  public ValorSalarioItem existeValorSalario(Pessoa funcionario, Empresa empresa, Integer nrAnoNovo, Integer nrMesNovo) throws AntaraException {
    ValorSalarioItem item = null;
      
    StringBuffer hql = new StringBuffer();
    hql.append(" select vmoi ");
    hql.append(" from ValorSalarioItem as vmoi ");
    hql.append(" where 1 = 1 ");
    hql.append(" and vmoi.valorSalario.nrAno = ? ");
    hql.append(" and vmoi.valorSalario.nrMes = ? ");
    hql.append(" and vmoi.funcionario.cdPessoa = ? ");
    hql.append(" and vmoi.valorSalario.empresa.cdEmpresa = ?");

    List<ValorSalarioItem> result = dao.query(hql.toString(), nrAnoNovo, nrMesNovo, funcionario.getCdPessoa(), empresa.getCdEmpresa());
    
    if(result != null && !result.isEmpty()){
      item = result.get(0);
      dao.initialize(item.getValorSalario());
    }
      
    return item;
  }
  
  /**
   * Copies every header matching the source year, month, economic index and company into nrAnoNovo
   * and nrMesNovo, re-creating its items. The copies are new instances built with new, and the
   * source headers are only read.
   */
  @SuppressWarnings("unchecked")
  @AntaraTransactional
  public void duplicarValorSalario(Empresa empresa, Integer nrAno, Integer nrMes
                         , Integer nrAnoNovo, Integer nrMesNovo, String usuario
                         , IndiceEconomico indiceEconomico ) throws AntaraException {
    
    String hql = " select valorSalario "
               + " from ValorSalario as valorSalario "
               + " where 1 = 1 "
               + " and valorSalario.nrAno = ? "
               + " and valorSalario.nrMes = ? "
               + " and valorSalario.indiceEconomico.idIndiceEconomico = ? "
               + " and valorSalario.empresa.cdEmpresa = ?";             
      
    List<ValorSalario> result = dao.query(hql,nrAno, nrMes, indiceEconomico.getIdIndiceEconomico(), empresa.getCdEmpresa());
    
    if(result != null && !result.isEmpty()){      
      for(ValorSalario valorSalario : result){
        
        ValorSalario valorSalarioNew = new ValorSalario();
        
        // Each copied item keeps funcionario, note and salary, takes usuario as its stamp and
        // points back to the new header, so header and items are linked before saving.
        List<ValorSalarioItem> itensNew = new ArrayList<ValorSalarioItem>();
        ValorSalarioItem valorSalarioItemNew;
        for(ValorSalarioItem valorSalarioItem : valorSalario.getValorSalarioItem()){
          valorSalarioItemNew = new ValorSalarioItem();
          valorSalarioItemNew.setFuncionario(valorSalarioItem.getFuncionario());
          valorSalarioItemNew.setTxObservacao(valorSalarioItem.getTxObservacao());
          valorSalarioItemNew.setUsuarioStamp(usuario);
          valorSalarioItemNew.setVlSalario(valorSalarioItem.getVlSalario());

          valorSalarioItemNew.setValorSalario(valorSalarioNew);
          itensNew.add(valorSalarioItemNew);
        } 
        
        // The header copy keeps company, index, totals and note from the source, but takes the new
        // period and the caller's usuario.
        valorSalarioNew.setEmpresa(valorSalario.getEmpresa());
        valorSalarioNew.setIndiceEconomico(valorSalario.getIndiceEconomico());
        valorSalarioNew.setNrAno(nrAnoNovo);
        valorSalarioNew.setNrMes(nrMesNovo);
        valorSalarioNew.setVlSalarios(valorSalario.getVlSalarios());
        valorSalarioNew.setVlDiversos(valorSalario.getVlDiversos());
        valorSalarioNew.setTxObservacao(valorSalario.getTxObservacao());
        valorSalarioNew.setUsuarioStamp(usuario);
        
        
        valorSalarioNew.setValorSalarioItem(itensNew);
        
        // dao.save receives only the header, with itensNew attached through setValorSalarioItem.
        dao.save(valorSalarioNew);
        
      }
    }else{
      // A null or empty match means there is nothing to copy; it is reported as a business rule
      // error instead of returning silently.
      throw new BusinessRuleException("NENHUM_REGISTRO_SELECIONADO_COM_ESTES_PARAMETROS",true);
    }
  }
  /**
   * Saving and deleting delegate straight to the DaoManager, with no checks at this level.
   */
  public void saveValorSalario(ValorSalario valorSalario) {
    this.dao.save(valorSalario);
  }
  public void deleteValorSalario(ValorSalario valorSalario) {
    this.dao.delete(valorSalario);
  }
}
