/*
 * Builds fresh copies of the receivable parcels already attached to a TituloReceber, so they can
 * hang off that title as new records. transform walks the title's parcels and copies each bean's
 * properties into a new TituloParcelaReceber. It then re-points the copy at the title and resets
 * its id, stamp and child lists. copyIdx then duplicates the index rows the copy carries and
 * points them at the copy. An empty parcel list yields an empty result list.
 */
package com.belrifen.antara.financeiro.receber.domain;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.List;

public class TituloParcelaReceberCopyTransformer {

  public List<TituloParcelaReceber> transform(TituloReceber tituloReceberNew) {
    List<TituloParcelaReceber> parcelasNew = new ArrayList<>();

    if (CollectionsUtil.isEmpty(tituloReceberNew.getTitulosParcelasReceber())) {
      return parcelasNew;
    }

    for (TituloParcelaReceber tituloParcelaReceber :
        tituloReceberNew.getTitulosParcelasReceber()) {
      TituloParcelaReceber tituloParcelaReceberNew = new TituloParcelaReceber();

      BeanUtils.copy(tituloParcelaReceber,
                     tituloParcelaReceberNew);

      // Fills the event from the opening movement only when the copied parcel has none, so an
      // event already present on the source always wins.
      if (tituloParcelaReceberNew.getEventoFinanceiro() == null &&
          tituloParcelaReceber.getMovimentoAbertura() != null) {
        tituloParcelaReceberNew.setEventoFinanceiro(
            tituloParcelaReceber.getMovimentoAbertura().getEventoFinanceiro());
      }

      // The copy takes the title's user stamp, and its id and date stamp are cleared, so it
      // carries none of the source parcel's identity or audit date.
      tituloParcelaReceberNew.setUsuarioStamp(tituloReceberNew.getUsuarioStamp());
      tituloParcelaReceberNew.setIdTituloParcelaReceber(null);
      tituloParcelaReceberNew.setDataStamp(null);
      tituloParcelaReceberNew.setTituloReceber(tituloReceberNew);
      tituloParcelaReceberNew.setMovimentosClientes(new ArrayList<>());
      tituloParcelaReceberNew.setRemessasBancarias(new ArrayList<>());
      tituloParcelaReceberNew.setTitulosParcelasReceberComissoes(
          new ArrayList<>());
      // copyIdx reads the index list that BeanUtils.copy placed on the copy. It therefore has to
      // run after the copy and before this setter replaces the list.
      tituloParcelaReceberNew.setTitulosParcelasRecebIdx(copyIdx(
          tituloParcelaReceberNew));
      parcelasNew.add(tituloParcelaReceberNew);
    }

    return parcelasNew;
  }

  private List<TituloParcelaRecebIdx> copyIdx(TituloParcelaReceber
                                                  tituloParcelaReceberNew) {
    List<TituloParcelaRecebIdx> parcelasIdxNew = new ArrayList<>();

    for (TituloParcelaRecebIdx parcelaIdx :
        tituloParcelaReceberNew.getTitulosParcelasRecebIdx()) {
      TituloParcelaRecebIdx parcelaIdxNew = new TituloParcelaRecebIdx();

      BeanUtils.copy(parcelaIdx,
                     parcelaIdxNew);
      parcelaIdxNew.setIdTituloParcelaRecebIdx(null);
      parcelaIdxNew.setDataStamp(null);
      parcelaIdxNew.setTituloParcelaReceber(tituloParcelaReceberNew);
      parcelasIdxNew.add(parcelaIdxNew);
    }

    return parcelasIdxNew;
  }
}
