/*
 * Collects the check results gathered for one or more production orders and answers questions over
 * the whole set: whether any result blocks, which message to show, and which result or operation
 * belongs to a given order. Results keep their insertion order and every lookup returns the first
 * match, so the order of addResult calls decides which result wins when several match.
 */
package com.belrifen.antara.industrial.controleproducao.bo;

import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ApontamentoResultController implements Serializable {


    /**
     * Returned directly by getResults, so changes made through that list affect this controller.
     */
    private List<ApontamentoResponseResult> resultList = new ArrayList<>();

    public ApontamentoResultController() {
    }

    public void addResult(ApontamentoResponseResult result) {
        resultList.add(result);
    }

    /**
     * True for an empty list; false as soon as one result's canContinue is false.
     */
    public boolean canContinue() {
        for (ApontamentoResponseResult result : resultList) {
            if (!result.canContinue()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Uses the same test as canContinue, so it returns the message of the first blocking result,
     * or null when nothing blocks. The message itself may also be null.
     */
    public String getErrorResult() {
        for (ApontamentoResponseResult result : resultList) {
            if (!result.canContinue()) {
                return result.getMessage();
            }
        }
        return null;
    }

    public List<ApontamentoResponseResult> getResults() {
        return resultList;
    }

    /**
     * Matches by calling equals on the given order, which therefore must not be null. Returns null
     * when no result carries that order.
     */
    public OpOperacional getOpOperacionalFromOp(OrdemProducao ordemProducao) {
        for (ApontamentoResponseResult result : resultList) {
            if (ordemProducao.equals(result.getOrdemProducao())) {
                return result.getOperacional();
            }
        }
        return null;
    }

    public boolean existsOpOperacionalForaFluxo() {
        for (ApontamentoResponseResult result : resultList) {
            if (result.getResultType() == ResultType.FORA_FLUXO) {
                return true;
            }
        }
        return false;
    }

    public String getMsgForaFluxoFormatted() {
        return getMessageFormatted(ResultType.FORA_FLUXO);
    }

    public boolean existsOpOperacionalForaSequencia() {
        for (ApontamentoResponseResult result : resultList) {
            if (result.getResultType() == ResultType.FORA_SEQUENCIA) {
                return true;
            }
        }
        return false;
    }

    public String getMsgForaSequenciaFormatted() {
        return getMessageFormatted(ResultType.FORA_SEQUENCIA);
    }

    public boolean existsOpOperacionalRepouso() {
        for (ApontamentoResponseResult result : resultList) {
            if (result.getResultType() == ResultType.REPOUSO) {
                return true;
            }
        }
        return false;
    }

    public String getMsgRepousoFormatted() {
        return getMessageFormatted(ResultType.REPOUSO);
    }

    /**
     * Joins the messages of every result of the given type with CRLF, adding the separator only
     * once something has been written. Returns an empty string, not null, when no result matches.
     */
    public String getMessageFormatted(ResultType resultType) {
        StringBuilder builder = new StringBuilder();
        for (ApontamentoResponseResult result : resultList) {
            if (result.getResultType() == resultType) {
                if (StringUtils.isNotEmpty(builder.toString())) {
                    builder.append("\r\n");
                }
                builder.append(result.getMessage());
            }
        }
        return builder.toString();
    }

    /**
     * Unlike getApontamentoResult, this method and the two-argument variant return a fresh
     * EMPTY_RESULT instead of null when nothing matches. A null order finds nothing.
     */
    public ApontamentoResponseResult getApontamentoResponseResult(OrdemProducao ordemProducao) {
        for (ApontamentoResponseResult result : resultList) {
            if (ordemProducao != null && ordemProducao.equals(result.getOrdemProducao())) {
                return result;
            }
        }
        return ApontamentoResponseResult.createEmptyResult();
    }

    public ApontamentoResponseResult getApontamentoResponseResult(OrdemProducao ordemProducao, ResultType resultType) {
        return resultList.stream()
                .filter((r) -> r.getOrdemProducao() != null && r.getOrdemProducao().equals(ordemProducao) && r.getResultType().equals(resultType))
                .findFirst()
                .orElse(ApontamentoResponseResult.createEmptyResult());
    }

    /**
     * Builds an HTML block listing each non-empty message under its production order, so every
     * such result must have its order set. Example: messages A for order X and B for order Y give
     * <html><br>OP:X<br>A<br><br>OP:Y<br>B</html>, with each order shown via toFormatedString.
     * Returns null when nothing was written.
     */
    public String getAllMsgFormatted() {
        StringBuilder builder = new StringBuilder();
        for (ApontamentoResponseResult result : resultList) {
            String message = result.getMessage();

            if (message != null && StringUtils.isNotEmpty(builder.toString())) {
                builder.append("<br>");
            }
            if (StringUtils.isNotEmpty(message)) {
                builder.append("<br>OP:" + result.getOrdemProducao().toFormatedString() + "<br>");
                builder.append(message);
            }
        }
        if (!builder.toString().isEmpty()) {
            return "<html>".concat(builder.toString()).concat("</html>");
        }
        return null;
    }

    /**
     * Returns null when no result has the type.
     */
    public ApontamentoResponseResult getApontamentoResult(ResultType type) {
        return resultList.stream()
                .filter((r) -> r.getResultType().equals(type))
                .findFirst()
                .orElse(null);
    }

}
