/*
 * Derives and refreshes mark-up figures for one owner by reading the owner's mark-up list, one
 * entry per CDV group version, and building or updating per-type value beans from each group's
 * definitions. The strategy holds no state but the owner, so every method sees the owner's current
 * lists and changes their elements in place. Mark-ups must already be in the owner's list before
 * createMarkUpValores or refresh run, since both find them by group version.
 */
package com.belrifen.antara.formacaoPrecoVenda.domain;

import com.belrifen.antara.enums.PercentualValor;
import com.belrifen.antara.industrial.custo.domain.DefinicaoCDV;
import com.belrifen.antara.industrial.custo.domain.GrupoCDVVersao;
import com.belrifen.antara.industrial.custo.domain.TipoCDV;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MarkUpStrategy implements Serializable{
    private final MarkUpOwner owner;
    public MarkUpStrategy(MarkUpOwner owner){
        this.owner = owner;
    }

    public MarkUpOwner getOwner() {
        return owner;
    }

    /**
     * Returns a new list with one group version per mark-up, in the same order and with duplicates
     * kept, or an empty list when the owner has no mark-ups.
     */
    public List<GrupoCDVVersao> getGruposCDVVersoes() {
        List<FormacaoPrecoVendaMarkUp> mark_ups = owner.getMarkUps();
        List<GrupoCDVVersao> result = new ArrayList<>();

        if(CollectionsUtil.isNotEmpty(mark_ups)) {
            for(FormacaoPrecoVendaMarkUp mark_up : mark_ups)
                result.add(mark_up.getGrupoCDVVersao());
        }
        return result;
    }
    /**
     * Yields one bean per group version and CDV type, so 3 groups and 4 types give 12 beans.
     * Percentage types take their value from the matching mark-up's sale price, and fixed-value
     * types are summed into that mark-up's fixed CDV total.
     */
    public List<FormacaoPrecoVendaMarkUpValor> createMarkUpValores(List<GrupoCDVVersao> gruposVersoes, Set<TipoCDV> tiposCDV){
        List<FormacaoPrecoVendaMarkUpValor> result = new ArrayList<>();
        for (GrupoCDVVersao grupoVersao : gruposVersoes) {
            Double valorTotalCDVFixos = 0.0;

            for(TipoCDV tipoCDV : tiposCDV){
                FormacaoPrecoVendaMarkUpValor bean = new FormacaoPrecoVendaMarkUpValor();
                bean.setGrupoCDVVersao(grupoVersao);
                bean.setTipoCDV(tipoCDV);
                //PE
                if(grupoVersao.isPercentual(tipoCDV)) {
                    bean.setPercentualValor(PercentualValor.PERCENTUAL);
                    bean.setPeMarkUp(grupoVersao.getPeDefinicaoCDV(tipoCDV));
                    bean.updateValor(getMarkUp(grupoVersao).getValorPrecoVenda());
                //Valor
                }else{
                    DefinicaoCDV definicaoCDV = grupoVersao.getValorDefinicaoCDV(tipoCDV);
                    bean.setPercentualValor(PercentualValor.VALOR);
                    // A type with no value definition counts as 0.0 and adds nothing to the total.
                    bean.setValor(definicaoCDV != null ? definicaoCDV.getVlDefinicaoCDV().doubleValue() : 0.0);
                    // Summed at scale 4, so fixed values 10.5 and 2.25 give 12.75; percentage
                    // types never add to it, and the sum restarts for each group.
                    valorTotalCDVFixos = DecimalUtil.somar(4, new Number[]{valorTotalCDVFixos, bean.getValor()});
                }
                result.add(bean);
            }
            getMarkUp(grupoVersao).setValorTotalCDVFixos(valorTotalCDVFixos);
        }
        return result;
    }

    /**
     * Matches by equals on the group version and returns the first hit. With no hit it returns a
     * new mark-up that the owner does not hold, so setters called on it do not reach the owner's
     * list.
     */
    public FormacaoPrecoVendaMarkUp getMarkUp(GrupoCDVVersao grupoVersao){
        List<FormacaoPrecoVendaMarkUp> mark_ups = owner.getMarkUps();
        if(CollectionsUtil.isNotEmpty(mark_ups)) {
            for (FormacaoPrecoVendaMarkUp mark_up : mark_ups) {
                if (mark_up.getGrupoCDVVersao().equals(grupoVersao))
                    return mark_up;
            }
        }

        return new FormacaoPrecoVendaMarkUp();
    }

    /**
     * Unlike the overload above, this returns null when no mark-up's group has this id, so callers
     * must check the result.
     */
    public FormacaoPrecoVendaMarkUp getMarkUp(Integer id_grupo_cdv)  {
        List<FormacaoPrecoVendaMarkUp> mark_ups = owner.getMarkUps();
        if(CollectionsUtil.isNotEmpty(mark_ups)) {
            for (FormacaoPrecoVendaMarkUp mark_p : mark_ups) {
                if (mark_p.getGrupoCDVVersao().getGrupoCDV().getIdGrupoCDV().equals(id_grupo_cdv))
                    return mark_p;
            }
        }
        return null;
    }

    /**
     * Call this after a mark-up's sale price changes: every value bean of that group version
     * recomputes from the new price, and beans of other groups are left as they are.
     */
    public void refreshMarkUpsValores(GrupoCDVVersao grupoCDVVersao, Double valorPrecoVenda) {
        List<FormacaoPrecoVendaMarkUpValor> mark_ups_valores = owner.getMarkUpsValores();

        if(CollectionsUtil.isNotEmpty(mark_ups_valores)){
            for(FormacaoPrecoVendaMarkUpValor bean : mark_ups_valores){
                if(bean.getGrupoCDVVersao().equals(grupoCDVVersao)){
                    bean.updateValor(valorPrecoVenda);
                }
            }
        }
    }
    /**
     * The same adjustment, null included, is written to every mark-up.
     */
    public void refreshValorCustoFixoNGToMarkUps(Double vlAjusteManualCustoFixoNG) {
        List<FormacaoPrecoVendaMarkUp> mark_ups = owner.getMarkUps();

        if(CollectionsUtil.isNotEmpty(mark_ups)){
            for(FormacaoPrecoVendaMarkUp bean : mark_ups){
                bean.setValorCustoFixoNG(vlAjusteManualCustoFixoNG);
            }
        }
    }

    /**
     * Recomputes each mark-up's CDV percentage total with getTotalPeDefinicaoCDV(false) and its
     * profit margin with the true variant, then pushes the owner's NG fixed-cost adjustment. With
     * no mark-ups it returns before that push.
     */
    public void refresh() {
        List<GrupoCDVVersao> grupos = getGruposCDVVersoes();
        if(CollectionsUtil.isEmpty(grupos)) return;

        for (GrupoCDVVersao grupoVersao : grupos) {
            FormacaoPrecoVendaMarkUp markUp = getMarkUp(grupoVersao);
            markUp.setPercentualTotalCDV(grupoVersao.getTotalPeDefinicaoCDV(false));
            markUp.setPeMargemLucro(grupoVersao.getTotalPeDefinicaoCDV(true));
        }
        refreshValorCustoFixoNGToMarkUps(owner.getVlAjusteManualCustoFixoNG());
    }
}
