/*
 * Sorts stock control rows into the salted and tarima lists of a ControleEntradaEstoqueReportDTO
 * by where each row's location sits in the location tree. It then pads both lists so that every
 * (base animal, hair type, entry date) key found in either list also exists in the other. A
 * location belongs to a parent when its edited structure code starts with the parent's code. Both
 * fields are final, so one builder can run build for several result lists.
 */
package com.belrifen.antara.materiais.estoquecouro.report;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoquecouro.domain.ControleEstoqueRepView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.joda.time.LocalDate;

public class ControleEntradaEstoqueReportDTOBuilder
{

    private final LocalizacaoEstoque localizacaoSalgado;

    private final Collection<LocalizacaoEstoque> localizacoesTarimas;

    public ControleEntradaEstoqueReportDTOBuilder(LocalizacaoEstoque localizacaoSalgado, Collection<LocalizacaoEstoque> localizacoesTarimas)
    {
        // Both the salted location and at least one tarima location are required; otherwise a
        // localized business exception is thrown before any field is set.
        if (localizacaoSalgado == null || CollectionsUtil.isEmpty(localizacoesTarimas))
        {
            throw new BusinessRuntimeInternationalizedException(I18nMessage.create().concatI18n("FALTA_INFORMAR").concat(" ").concatI18n("LOCALIZACAO").concat(" ")
                    .concatI18n("COURO").concat(" ").concatI18n("SALGADO").concat(" ").concatI18n("E").concat(" ").concatI18n("LOCALIZACAO").concat(" Tarimas").end());
        }

        this.localizacaoSalgado = localizacaoSalgado;
        this.localizacoesTarimas = localizacoesTarimas;
    }

    public ControleEntradaEstoqueReportDTO build(List<ControleEstoqueRepView> result)
    {
        ControleEntradaEstoqueReportDTO dto = new ControleEntradaEstoqueReportDTO();

        List<GenericKey> keys = new ArrayList<GenericKey>();

        for (ControleEstoqueRepView controleEstoqueView : result)
        {
            ControleEntradaEstoqueReportView view = createView(controleEstoqueView);

            // Tarima locations are tested first, so a row under both a tarima and the salted
            // location goes only to tarimas. Rows with no base animal, or under neither location,
            // are dropped.
            if (view.getNmAnimalBase() != null && isSonOf(controleEstoqueView.getCdEstruturaEditadoLocalizacaoEstoque(), localizacoesTarimas))
            {
                dto.addCouroTarima(view);
                // The constructor argument order must match the getParameter indexes 0, 1 and 2
                // read below.
                keys.add(new GenericKey(view.getNmAnimalBase(), view.getNmTipoPelo(), view.getDtEntradaEstoque()));
            }
            else if (view.getNmAnimalBase() != null && isSonOf(controleEstoqueView.getCdEstruturaEditadoLocalizacaoEstoque(), localizacaoSalgado))
            {
                dto.addCouroSalgado(view);
                keys.add(new GenericKey(view.getNmAnimalBase(), view.getNmTipoPelo(), view.getDtEntradaEstoque()));
            }
        }

        // completa as duas listas com linhas zeradas para as chaves que so existem na outra
        for (GenericKey key : keys)
        {
            String nmAnimalBase = (String) key.getParameter(0);
            String nmTipoPelo = (String) key.getParameter(1);
            LocalDate dtEntradaEstoque = (LocalDate) key.getParameter(2);

            // keys can hold the same key more than once, but a padding row added the first time is
            // found by listHasItem the next time, so no key gets two padding rows. Example: a
            // salted row for animal A, hair B and date d with no tarima match gives the tarima
            // list a 0.0 row for A, B, d.
            if (!listHasItem(dto.getListCourosSalgados(), nmAnimalBase, nmTipoPelo, dtEntradaEstoque))
            {
                dto.addCouroSalgado(createView(nmAnimalBase, nmTipoPelo, dtEntradaEstoque, 0.0));
            }
            if (!listHasItem(dto.getListCourosTarimas(), nmAnimalBase, nmTipoPelo, dtEntradaEstoque))
            {
                dto.addCouroTarima(createView(nmAnimalBase, nmTipoPelo, dtEntradaEstoque, 0.0));
            }
        }

        return dto;
    }

    private boolean listHasItem(List<ControleEntradaEstoqueReportView> list, String nmAnimalBase, String nmTipoPelo, LocalDate dtEntradaEstoque)
    {
        for (ControleEntradaEstoqueReportView view : list)
        {
            if (compareEquals(view.getNmAnimalBase(), nmAnimalBase) && compareEquals(view.getNmTipoPelo(), nmTipoPelo)
                    && compareEquals(view.getDtEntradaEstoque(), dtEntradaEstoque))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Null-safe equality: two nulls match, and a null against a non-null value does not, in either
     * order.
     */
    private boolean compareEquals(Object o1, Object o2)
    {
        if (o1 == null && o2 == null)
        {
            return true;
        }
        if (o1 != null && o1.equals(o2))
        {
            return true;
        }
        return false;
    }

    private ControleEntradaEstoqueReportView createView(String nmAnimalBase, String nmTipoPelo, LocalDate dtEntradaEstoque, Double qtPeles)
    {
        ControleEntradaEstoqueReportView view = new ControleEntradaEstoqueReportView();
        view.setDtEntradaEstoque(dtEntradaEstoque);
        view.setNmAnimalBase(nmAnimalBase);
        view.setNmTipoPelo(nmTipoPelo);
        view.setQtPeles(qtPeles);
        return view;
    }

    private ControleEntradaEstoqueReportView createView(ControleEstoqueRepView controleEstoqueView)
    {
        // The row's batch entry date must be non-null, because toLocalDate is called on it
        // directly.
        return createView(controleEstoqueView.getNmAnimalBase(), controleEstoqueView.getNmTipoPelo(), controleEstoqueView.getDtEntradaEstoqueBatch().toLocalDate(),
                controleEstoqueView.getQuantidade());
    }

    private boolean isSonOf(String cdEstruturaEditadoLocalizacaoFilha, Collection<LocalizacaoEstoque> localizacoesTarimas)
    {
        for (LocalizacaoEstoque localizacaoPai : localizacoesTarimas)
        {
            if (isSonOf(cdEstruturaEditadoLocalizacaoFilha, localizacaoPai))
            {
                return true;
            }
        }
        return false;
    }

    private boolean isSonOf(String cdEstruturaEditadoLocalizacaoFilha, LocalizacaoEstoque localizacaoPai)
    {
        // A plain prefix test on the edited structure codes, so a location with exactly the
        // parent's code also counts as its child; the child code must not be null.
        return cdEstruturaEditadoLocalizacaoFilha.startsWith(localizacaoPai.getCdEstruturaEditado());
    }
}
