/*
 * Pairs a new list of operational items with an old one by operation. Both lists are wrapped in
 * FtOperacionalItemPackage objects whose canBeUsed flag marks items still free. buildPackages
 * repeatedly picks the longest run of consecutive positions where a free new item and a free old
 * item share an operation, or else a lone unmatched new item, then calls updateFtPackagesInUse on
 * it and collects it. merge then calls updateFtOperacionaisProperties on every collected package.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.util;

import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtOperacionalItem;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtOperacionalItemPackage;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtOperacionalSequencePackage;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.util.ArrayList;
import java.util.List;

public class FtOperacionalItemFichaTecnicaMerger {

  public List<FtOperacionalItem> merge(List<FtOperacionalItem> listFtOperacionaisOld, List<FtOperacionalItem> listFtOperacionaisNew) {
    List<FtOperacionalSequencePackage> packagesFtOperacionais = createPackages(listFtOperacionaisOld, listFtOperacionaisNew);

    for (FtOperacionalSequencePackage packageSequenceFtOperacionais : packagesFtOperacionais) {
      packageSequenceFtOperacionais.updateFtOperacionaisProperties();
    }
    // The argument itself is returned, not a new list.
    return listFtOperacionaisNew;
  }

  protected List<FtOperacionalSequencePackage> createPackages(List<FtOperacionalItem> listFtOperacionaisOld, List<FtOperacionalItem> listFtOperacionaisNew) {
    List<FtOperacionalItemPackage> listOld = transformToPackageItens(listFtOperacionaisOld);
    List<FtOperacionalItemPackage> listNew = transformToPackageItens(listFtOperacionaisNew);
    List<FtOperacionalSequencePackage> packages = new ArrayList<FtOperacionalSequencePackage>();

    buildPackages(listOld, listNew, packages);

    return packages;
  }

  private List<FtOperacionalItemPackage> transformToPackageItens(List<FtOperacionalItem> listFtOperacionais) {
    List<FtOperacionalItemPackage> itensPackages = new ArrayList<FtOperacionalItemPackage>();

    // A null list yields an empty list, leaving every new item unmatched.
    if (listFtOperacionais == null)
      return itensPackages;

    for (FtOperacionalItem ftOperacionalItem : listFtOperacionais) {
      itensPackages.add(new FtOperacionalItemPackage(ftOperacionalItem));
    }

    return itensPackages;
  }

  /**
   * Escolhe a maior sequência de itens ainda livres, marca-a como usada e repete
   * até que todos os itens novos pertençam a algum pacote.
   */
  private List<FtOperacionalSequencePackage> buildPackages(List<FtOperacionalItemPackage> listOld, List<FtOperacionalItemPackage> listNew, List<FtOperacionalSequencePackage> packages) {
    FtOperacionalSequencePackage greaterPackage = null;

    for (int i = 0; i < listNew.size(); i++) {
      FtOperacionalSequencePackage currentPackage = new FtOperacionalSequencePackage();
      FtOperacionalItemPackage ftItemNew = listNew.get(i);
      List<Integer> indexsOldList = indexOf(listOld, ftItemNew);

      // A new item with no free old counterpart is a one-item candidate; when it has counterparts,
      // every matching old position is tried as the start of a run.
      if (CollectionsUtil.isEmpty(indexsOldList) && ftItemNew.canBeUsed()) {
        currentPackage.add(ftItemNew);
        greaterPackage = greater(greaterPackage, currentPackage);
        
        continue;
      }

      for (Integer indexOldList : indexsOldList) {
        greaterPackage = greater(greaterPackage, findGreaterReference(i, indexOldList, listOld, listNew));
      }
    }

    // No candidate, as with an empty new list, ends the recursion.
    if (greaterPackage == null)
      return packages;

    greaterPackage.updateFtPackagesInUse();
    packages.add(greaterPackage);

    // Example: old A B C, new X A B. Round one offers X alone (size 1), A B against old 0..1 (size
    // 2) and B (size 1), so A B is taken; round two takes X alone, and every new item is then
    // placed.
    return allItensHasPackage(listNew) ? packages : buildPackages(listOld, listNew, packages);
  }

  private FtOperacionalSequencePackage findGreaterReference(int i, int indexOldList, List<FtOperacionalItemPackage> listOld, List<FtOperacionalItemPackage> listNew) {
    FtOperacionalSequencePackage currentPackage = new FtOperacionalSequencePackage();

    // Walks both lists in step from the two start indexes, growing the run while operations match
    // and both items are free; it stops at the first failure or at the end of either list.
    for (int index = i, index1 = indexOldList; listNew.size() > index && listOld.size() > index1; index++, index1++) {

      FtOperacionalItemPackage itemNew = listNew.get(index);
      FtOperacionalItemPackage itemOld = listOld.get(index1);

      if (operacaoIsEqual(itemNew, itemOld) && itemNew.canBeUsed() && itemOld.canBeUsed()) {
        currentPackage.add(itemNew, itemOld);
        continue;
      }

      break;
    }

    return currentPackage;
  }


  private boolean allItensHasPackage(List<FtOperacionalItemPackage> listNew) {
    for (FtOperacionalItemPackage ftOperacionalItemPackage : listNew) {
      // Any new item still free means another round is needed.
      if (ftOperacionalItemPackage.canBeUsed())
        return false;
    }
    return true;
  }

  private FtOperacionalSequencePackage greater(FtOperacionalSequencePackage package1, FtOperacionalSequencePackage package2) {
    if (package1 != null && package2 != null) {
      // Ties keep package1, so among runs of equal length the first one found wins.
      return package2.size() > package1.size() ? package2 : package1;
    }

    return package1 == null ? package2 : package1;
  }

  private boolean operacaoIsEqual(FtOperacionalItemPackage itemNew, FtOperacionalItemPackage itemOld) {
    return itemNew.getFtOperacionalItem().getOperacao().equals(itemOld.getFtOperacionalItem().getOperacao());
  }

  private List<Integer> indexOf(List<FtOperacionalItemPackage> listOld, FtOperacionalItemPackage ftItemNew) {
    List<Integer> indexs = new ArrayList<Integer>();
    // Only free old items count, and every matching position is returned, so a repeated operation
    // yields several starting points.
    for (int i = 0; i < listOld.size(); i++) {
      FtOperacionalItemPackage ftItemOld = listOld.get(i);
      if (ftItemOld.canBeUsed() && operacaoIsEqual(ftItemNew, ftItemOld))
        indexs.add(i);
    }
    return indexs;
  }
}
