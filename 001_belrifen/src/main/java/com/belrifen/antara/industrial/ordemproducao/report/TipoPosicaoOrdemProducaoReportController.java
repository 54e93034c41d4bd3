/*
 * Fills production-order summary rows with details of their latest operation or latest scheduling,
 * the variant being chosen by the static factory used to build the controller. Each variant takes
 * rows keyed by production-order id, asks the DAO once for the last step of those orders and once
 * for their last realized date, merges that date into the step records by order id, then copies
 * fields onto the matching rows in place. The DAO is looked up lazily and kept per controller
 * instance. filteringByOP is the shared helper that indexes DAO results by order id for the merge.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.industrial.ordemproducao.dao.ResumoPorOperacaoDAO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.system.XMLBusinessFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class TipoPosicaoOrdemProducaoReportController {

    /**
     * Filled on the first call to getResumoPorOperacaoDAO and reused afterwards by the same
     * instance.
     */
    private ResumoPorOperacaoDAO resumoPorOperacaoDAO;

    /**
     * Works by side effect: views in filteredList are updated in place, and the map's keys are the
     * production-order ids sent to the DAO.
     */
    public abstract void setOperacionais(PosicaoOrdemProducaoFilter filter, Map<Integer, ResumoPorOperacaoView> filteredList);

    /**
     * Indexes views by production-order id; if two views share an id the later one in the list
     * wins, an empty list gives an empty map, and a null list throws NullPointerException in the
     * loop.
     */
    protected Map<Integer, ResumoPorOperacaoLastOperacionalView> filteringByOP(List<ResumoPorOperacaoLastOperacionalView> list){
        Map<Integer, ResumoPorOperacaoLastOperacionalView> hash = new HashMap<Integer, ResumoPorOperacaoLastOperacionalView>();
        for (ResumoPorOperacaoLastOperacionalView view : list) {
            hash.put(view.getOrprIdOrdemProducao(), view);
        }
        return hash;
    }
    
    protected ResumoPorOperacaoDAO getResumoPorOperacaoDAO() {
        if (resumoPorOperacaoDAO == null) {
            // The factory result is cast to ResumoPorOperacaoDAO, so an object of another type
            // would fail here with ClassCastException.
            resumoPorOperacaoDAO = (ResumoPorOperacaoDAO) XMLBusinessFactory.create("resumoPorOperacaoDAO");
        }
        return resumoPorOperacaoDAO;
    }


    /**
     * Variant that copies the last realized date, operation code and operation name onto each row.
     */
    public static TipoPosicaoOrdemProducaoReportController operacao() {
        return new TipoPosicaoOrdemProducaoReportController() {

            @Override
            public void setOperacionais(PosicaoOrdemProducaoFilter filter, Map<Integer, ResumoPorOperacaoView> filteredList) {
                List<ResumoPorOperacaoLastOperacionalView> listResumosOperacional = getLastOperacional(filteredList.keySet());
                for (ResumoPorOperacaoLastOperacionalView operView : listResumosOperacional) {
                    ResumoPorOperacaoView view = filteredList.get(operView.getOrprIdOrdemProducao());
                    // DAO rows whose order id has no entry in filteredList are skipped.
                    if(view != null){
                        view.setOpopDtRealizado(operView.getOpopDtRealizado());
                        view.setOperCdOperacao(operView.getCdOperacao());
                        view.setOperNmOperacaoEmpresa(operView.getNmOperacao());
                    }
                }
            }

            // last operation of each production order, carrying the last realized date of that order
            private List<ResumoPorOperacaoLastOperacionalView> getLastOperacional(Set<Integer> setIdOrdemProducao) {
                List<ResumoPorOperacaoLastOperacionalView> listResumosPorOperacaoLastOperacional =
                        getResumoPorOperacaoDAO().searchLastOperacional(setIdOrdemProducao);

                List<ResumoPorOperacaoLastOperacionalView> listDtRealizadaLastOPeracional =
                        getResumoPorOperacaoDAO().searchLastDtRealizadoOperacional(setIdOrdemProducao);

                // The date merge runs only when both queries return data; otherwise the
                // last-operation list is returned with the dates it came with.
                if(CollectionsUtil.isNotEmpty(listResumosPorOperacaoLastOperacional) && CollectionsUtil.isNotEmpty(listDtRealizadaLastOPeracional)) {

                    Map<Integer, ResumoPorOperacaoLastOperacionalView> filteredHash = filteringByOP(listDtRealizadaLastOPeracional);

                    for(ResumoPorOperacaoLastOperacionalView operView : listResumosPorOperacaoLastOperacional){

                        ResumoPorOperacaoLastOperacionalView view = filteredHash.get(operView.getOrprIdOrdemProducao());
                        // Records without a match in the date query keep their own realized date.
                        if(view != null) operView.setOpopDtRealizado(view.getOpopDtRealizado());

                    }
                }

                return listResumosPorOperacaoLastOperacional;
            }

        };
    }

    /**
     * Variant that copies the realized operation date and the realized scheduling date onto each
     * row.
     */
    public static TipoPosicaoOrdemProducaoReportController programacao() {
        return new TipoPosicaoOrdemProducaoReportController() {

            @Override
            public void setOperacionais(PosicaoOrdemProducaoFilter filter, Map<Integer, ResumoPorOperacaoView> filteredList) {
                List<ResumoPorOperacaoLastOperacionalView> listResumosOperacional = getLastProgramacao(filteredList.keySet());
                for (ResumoPorOperacaoLastOperacionalView operView : listResumosOperacional) {
                    ResumoPorOperacaoView view = filteredList.get(operView.getOrprIdOrdemProducao());
                    if(view != null){
                        // opopDtRealizado comes straight from searchLastProgramacao, since the
                        // merge below changes only the scheduling date.
                        view.setOpopDtRealizado(operView.getOpopDtRealizado());
                        view.setProgDtRealizada(operView.getOpprDtRealizada());
                    }
                }
            }

            // last scheduling of each production order, carrying the last realized scheduling date of that order
            private List<ResumoPorOperacaoLastOperacionalView> getLastProgramacao(Set<Integer> setIdOrdemProducao) {

                List<ResumoPorOperacaoLastOperacionalView> listResumosPorOperacaoLastProgramacao =
                        getResumoPorOperacaoDAO().searchLastProgramacao(setIdOrdemProducao);

                List<ResumoPorOperacaoLastOperacionalView> listDtRealizadaLastOPeracional =
                        getResumoPorOperacaoDAO().searchLastDtRealizadoProgramacao(setIdOrdemProducao);

                // As in the operation variant, the merge needs both lists non-empty, or the
                // scheduling list is returned unchanged.
                if(CollectionsUtil.isNotEmpty(listResumosPorOperacaoLastProgramacao) && CollectionsUtil.isNotEmpty(listDtRealizadaLastOPeracional)){

                    Map<Integer, ResumoPorOperacaoLastOperacionalView> filteredHash = filteringByOP(listDtRealizadaLastOPeracional);

                    for(ResumoPorOperacaoLastOperacionalView operView : listResumosPorOperacaoLastProgramacao){

                        ResumoPorOperacaoLastOperacionalView view = filteredHash.get(operView.getOrprIdOrdemProducao());
                        // Here the merged field is opprDtRealizada, the scheduling date, which
                        // setOperacionais then copies into progDtRealizada.
                        if(view != null) operView.setOpprDtRealizada(view.getOpprDtRealizada());

                    }

                }

                return listResumosPorOperacaoLastProgramacao;
            }

        };
    }
}
