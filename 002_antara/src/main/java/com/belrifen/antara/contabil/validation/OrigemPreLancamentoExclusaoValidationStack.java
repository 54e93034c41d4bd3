/*
 * Builds the list of validators run before deleting a single pre-posting origin. Each validator is
 * created on first request and kept in a field, so repeated calls to getValidators return the same
 * instances, all built around the origin given to the constructor. In order, the list checks that
 * the origin is still in normal situation and that lot control finds a numbering group. It then
 * checks that the origin's date is not before the permitted movement date, that nothing else is
 * linked to it, and that it has not been exported.
 */
package com.belrifen.antara.contabil.validation;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;

public class OrigemPreLancamentoExclusaoValidationStack implements AntaraValidationStack {

    private final OrigemPreLancamento origemPreLancamento;
    private ControlaLoteContabilValidation controlaLoteContabilValidation;
    private VinculoOrigemPreLancamentoValidation vinculoOrigemValidation;
    private DataOrigemPreLancamentoValidation dataOrigemValidation;
    private OrigemPreLancamentoSituacaoValidation origemSituacaoValidation;
    private OrigemPreLancamentoExportadoValidation origemPreLancamentoExportadoValidation;

    /**
     * This one origin is shared by all five validators; the ones that accept batches wrap it in a
     * one-element list.
     */
    public OrigemPreLancamentoExclusaoValidationStack(OrigemPreLancamento origemPreLancamento) {
        this.origemPreLancamento = origemPreLancamento;
    }

    @Override
    public List<AntaraValidator> getValidators() {
        // A new list is built on every call; only the validators inside it are reused.
        final List<AntaraValidator> validators = new ArrayList<>();
        validators.add(getSituacaoOrigemValidation());
        validators.add(getControlaLoteContabilValidation());
        validators.add(getDataOrigemPreLancamentoValidation());
        validators.add(getVinculosOrigemPreLancamentoValidation());
        validators.add(getOrigemPreLancamentoExportadoValidation());
        return validators;
    }

	/**
	 * Lazy getter: the null check means the validator is built once per stack. The other getters
	 * follow the same pattern.
	 */
	private AntaraValidator getSituacaoOrigemValidation() {
        if (origemSituacaoValidation == null)  {
            origemSituacaoValidation = new OrigemPreLancamentoSituacaoValidation(origemPreLancamento);
        }
        return origemSituacaoValidation;
	}

    private AntaraValidator getOrigemPreLancamentoExportadoValidation() {
        if (origemPreLancamentoExportadoValidation == null)  {
            origemPreLancamentoExportadoValidation = new OrigemPreLancamentoExportadoValidation(origemPreLancamento);
        }
        return origemPreLancamentoExportadoValidation;
    }

    private AntaraValidator getControlaLoteContabilValidation() {
        if (controlaLoteContabilValidation == null) {
            controlaLoteContabilValidation = new ControlaLoteContabilValidation(origemPreLancamento);
        }
        return controlaLoteContabilValidation;
    }

    private AntaraValidator getVinculosOrigemPreLancamentoValidation() {
        if (vinculoOrigemValidation == null) {
            vinculoOrigemValidation = new VinculoOrigemPreLancamentoValidation(origemPreLancamento);
        }
        return vinculoOrigemValidation;
    }

    private AntaraValidator getDataOrigemPreLancamentoValidation() {
        if (dataOrigemValidation == null) {
            dataOrigemValidation = new DataOrigemPreLancamentoValidation(origemPreLancamento);
        }
        return dataOrigemValidation;
    }
}
