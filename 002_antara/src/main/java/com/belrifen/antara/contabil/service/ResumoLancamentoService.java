/*
 * Builds the summary of accounting entries. The BO returns separate debit and credit rows. Each
 * debit takes the credit amount of a credit row with the same company, date and origin name;
 * matched credits are dropped, unmatched ones stay, and every row gets a difference of debit minus
 * credit. Two optional flags then keep only rows with a nonzero difference and merge rows per
 * company, date and origin into sorted sums.
 */
package com.belrifen.antara.contabil.service;

import com.belrifen.antara.contabil.contabilidade.bo.LancamentoContabilBO;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.contabil.contabilidade.report.ResumoLancamentoFilter;
import com.belrifen.antara.contabil.contabilidade.report.ResumoLancamentoReportView;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class ResumoLancamentoService{

  @Resource(name="LancamentoContabilBO")
  private LancamentoContabilBO lancamentoContabilBO;

  /**
   * Pairing must run first because both flags work on the difference it sets. With no grouping,
   * the result holds every debit in query order, followed by the unmatched credits.
   */
  public List<ResumoLancamentoReportView> reportManager(ResumoLancamentoFilter bean) {
    List<ResumoLancamentoReportView> listResumoLancamento = lancamentoContabilBO.resumoLancamentoReport(bean);

    List<ResumoLancamentoReportView> listResumoLancamentosTotais = getLancamentosComDebitoCredito(listResumoLancamento);
    List<ResumoLancamentoReportView> listReport = listResumoLancamentosTotais;
    
    // SimNao.SIM.equals returns false for null, so an unset flag behaves like NAO.
    if(SimNao.SIM.equals(bean.getListarSomenteDiasNaoFechados())){
      listReport = getLancamentosNaoFechados(listResumoLancamentosTotais);
    }
    // Grouping runs after the nonzero filter, so when both flags are set only the rows that were
    // not closed are summed.
    if(SimNao.SIM.equals(bean.getQuebraPorEmpresa())){
      listReport = agrupaValoresPorEmpresa(listReport);
      ordenaValores(listReport);
    }
    return listReport;
  }
  
  /**
   * Orders by company code, then date, then origin name; all three must be non-null.
   */
  private void ordenaValores(List<ResumoLancamentoReportView> listReport){
    Collections.sort(listReport, new Comparator<ResumoLancamentoReportView>() {
      @Override
      public int compare(ResumoLancamentoReportView o1, ResumoLancamentoReportView o2) {
        int result = o1.getCdEmpresa().compareTo(o2.getCdEmpresa());
        if(result == 0){
          result = o1.getDtLancamento().compareTo(o2.getDtLancamento());
          if(result == 0){
            result = o1.getNmOrigemContabil().compareTo(o2.getNmOrigemContabil());
          }
        }
        return result;
      }
    });
  }
  
  /**
   * The first row of a key is copied into a new view, and later rows add their credit, debit and
   * difference to it through DecimalUtil.somar. Two rows of company 1 with the same date and
   * origin and credits of 10 and 5 become one row with a credit of 15. The returned list is in
   * HashMap order, hence the sort afterwards.
   */
  private List<ResumoLancamentoReportView> agrupaValoresPorEmpresa(List<ResumoLancamentoReportView> listReport){
    Map<GenericKey,ResumoLancamentoReportView> reportValues = new HashMap<>();
    GenericKey key;
    ResumoLancamentoReportView aux = null;
    for(ResumoLancamentoReportView view:listReport){
      key = criaGenericKey(view);
      if((aux = reportValues.get(key)) == null){
        aux = new ResumoLancamentoReportView();
        aux.setCdEmpresa(view.getCdEmpresa());
        aux.setNmFantasiaEmpresa(view.getNmFantasiaEmpresa());
        aux.setDtLancamento(view.getDtLancamento());
        aux.setNmOrigemContabil(view.getOrigemContabil());
        aux.setVlLancamentoCredito(view.getVlLancamentoCredito());
        aux.setVlLancamentoDebito(view.getVlLancamentoDebito());
        aux.setDiferenca(view.getDiferenca());
      } else {
        aux.setVlLancamentoCredito(DecimalUtil.somar(4, aux.getVlLancamentoCredito(), view.getVlLancamentoCredito()));
        aux.setVlLancamentoDebito(DecimalUtil.somar(4, aux.getVlLancamentoDebito(), view.getVlLancamentoDebito()));
        aux.setDiferenca(DecimalUtil.somar(4, aux.getDiferenca(), view.getDiferenca()));
      }
      reportValues.put(key, aux);
    }
    
    return new ArrayList<>(reportValues.values());
  }
  
  private GenericKey criaGenericKey(ResumoLancamentoReportView view){
    return new GenericKey(new Object[]{view.getCdEmpresa(), view.getDtLancamento(), view.getNmOrigemContabil()});
  }

  /**
   * Keeps rows whose difference is not Double 0.0. A debit of 100 with a credit of 100 gives 0.0
   * and is dropped, while a debit of 100 with a credit of 90 gives 10.0 and is kept.
   */
  private List<ResumoLancamentoReportView> getLancamentosNaoFechados(List<ResumoLancamentoReportView> listResumoLancamentosTotais){
    List<ResumoLancamentoReportView> listLancamentosNaoFechados = new ArrayList<ResumoLancamentoReportView>();
    for(ResumoLancamentoReportView resumoLancamentoReportView:listResumoLancamentosTotais){
      if(!new Double(0.0).equals(resumoLancamentoReportView.getDiferenca())){
        listLancamentosNaoFechados.add(resumoLancamentoReportView);
      }
    }
    return listLancamentosNaoFechados;
  }
  
  private List<ResumoLancamentoReportView> getLancamentosComDebitoCredito(List<ResumoLancamentoReportView> listResumoLancamento){
    List<ResumoLancamentoReportView> listComDebito = new ArrayList<ResumoLancamentoReportView>();
    List<ResumoLancamentoReportView> listComCredito = new ArrayList<ResumoLancamentoReportView>();
    List<ResumoLancamentoReportView> listComDebitoCredito = new ArrayList<ResumoLancamentoReportView>();

    Double vlLancamento = 0D;
    
    for(ResumoLancamentoReportView resumoLancamentoReportView:listResumoLancamento){
      // Only "C" counts as credit; any other value, null included, puts the row in the debit list.
      if("C".equals(resumoLancamentoReportView.getDebitoCredito())){
        listComCredito.add(resumoLancamentoReportView);
      }else{
        listComDebito.add(resumoLancamentoReportView);
      }
    }
    
    for(ResumoLancamentoReportView resumoLancamentoDebito:listComDebito){
      // Reset for each debit, so a debit with no matching credit ends with a credit amount of 0.
      vlLancamento = 0D;
      for(ResumoLancamentoReportView resumoLancamentoCredito:listComCredito){
        // Every credit is compared with every debit. When several credits match, the amount of the
        // last one in list order wins, and each matching pair is flagged.
        if(resumoLancamentoCredito.getCdEmpresa().equals(resumoLancamentoDebito.getCdEmpresa()) &&
            resumoLancamentoCredito.getDtLancamento().equals(resumoLancamentoDebito.getDtLancamento()) &&
            resumoLancamentoCredito.getNmOrigemContabil().equals(resumoLancamentoDebito.getNmOrigemContabil())){
          vlLancamento = resumoLancamentoCredito.getVlLancamentoCredito();
          resumoLancamentoDebito.setPossuiDebicoCredito(true);
          resumoLancamentoCredito.setPossuiDebicoCredito(true);
        }
      }
      resumoLancamentoDebito.setDebitoCredito("C");
      // A debit of 100 for company 1 with origin X, matched by a credit of 80 under the same key,
      // ends with debit 100 and credit 80, and setDiferenca later gives it 20.
      resumoLancamentoDebito.setVlLancamentoCredito(vlLancamento);
      resumoLancamentoDebito.setDebitoCredito("D");
      
      listComDebitoCredito.add(resumoLancamentoDebito);
   }

    // Every debit was already added by the loop above, in the query's order. Matched credits are
    // left out, because their amount now lives on the debit row.

    for(ResumoLancamentoReportView comCredito:listComCredito){
      if(!comCredito.getPossuiDebicoCredito()){
        listComDebitoCredito.add(comCredito);
      }
    }

    return setDiferenca(listComDebitoCredito);
  }

  
  /**
   * Unboxes both amounts, so debit and credit must be non-null. Rows are changed in place and
   * returned in the same order in a new list.
   */
  private List<ResumoLancamentoReportView> setDiferenca(List<ResumoLancamentoReportView> listComDebitoCredito){
    List<ResumoLancamentoReportView> listComDiferenca = new ArrayList<ResumoLancamentoReportView>();
    for(ResumoLancamentoReportView resumoLancamentoReportView:listComDebitoCredito){
        resumoLancamentoReportView.setDiferenca(resumoLancamentoReportView.getVlLancamentoDebito()-resumoLancamentoReportView.getVlLancamentoCredito());
        listComDiferenca.add(resumoLancamentoReportView);
    }
    return listComDiferenca;
  }

}
