/*
 * Clears the depot position of a volume when a normal incoming stock movement sends it to a
 * different depot. limparBinLocation first gathers validation messages and calls execute only when
 * none of them is an error. execute copies the volume's current position into its
 * previous-position field, clears the current one, and saves and flushes the volume.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.enums.BatchType;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.Deposito;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.PosicaoDeposito;
import com.belrifen.antara.util.validation.ValidationMessages;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.resources.DefaultMessages;

import javax.annotation.Resource;

@AntaraService
public class LimpaBinLocationService {

    @Resource
    protected HibernateDaoManager dao;

    public void limparBinLocation(MovimentoEstoque movimentoEstoque){
        ValidationMessages validation = deveLimparBinLocation(movimentoEstoque);
        if (!validation.hasErrors()) {
            execute(movimentoEstoque);
        }
    }

    /**
     * The movement check and the batch check both run and their messages are merged. The depot
     * check runs only if both passed, because it casts the batch to VolumeBatch and reads the
     * volume's position, which the earlier checks guarantee.
     */
    protected ValidationMessages deveLimparBinLocation(MovimentoEstoque movimentoEstoque){

        ValidationMessages validation = new ValidationMessages();
        validation.addAll(validaMovimentoEstoque(movimentoEstoque));
        validation.addAll(validaBatch(movimentoEstoque.getBatch()));

        if (!validation.hasErrors()) {
            validation.addAll(validaDepositosDiferentes(movimentoEstoque));
        }

        return validation;

    }

    /**
     * Accepts only a volume batch whose volume has a depot position. The volume is reloaded by id
     * through the DAO and set back on the batch, so the depot check and execute later work on the
     * loaded entity.
     */
    protected ValidationMessages validaBatch(Batch batch){

        if (batch == null) {
            return ValidationMessages.createError(DefaultMessages.get("SEM_BATCH"));
        } else if (!BatchType.VOLUME.equals(batch.getType())) {
            // The error message here is the batch type's own text, not a message looked up in
            // DefaultMessages.
            return ValidationMessages.createError(batch.getType().toString());
        } else {
            VolumeBatch volumeBatch = (VolumeBatch) batch;
            Volume volume = dao.get(Volume.class, volumeBatch.getVolume().getIdVolume());
            volumeBatch.setVolume(volume);

            if (volume.getPosicaoDeposito() == null) {
                return ValidationMessages.createError(DefaultMessages.get("SEM_POSICAO_DEPOSITO"));
            }
        }

        return ValidationMessages.SUCCESS;

    }

    /**
     * Requires the movement to be normal in situation and an entry. The error carries the raw
     * situation or movement code that failed.
     */
    protected ValidationMessages validaMovimentoEstoque(MovimentoEstoque movimentoEstoque){
        if (!movimentoEstoque.isNormal()) {
            return ValidationMessages.createError(movimentoEstoque.getDmSituacao());
        } else if (!movimentoEstoque.isEntrada()) {
            return ValidationMessages.createError(movimentoEstoque.getDmMovimento());
        }

        return ValidationMessages.SUCCESS;
    }

    protected ValidationMessages validaDepositosDiferentes(MovimentoEstoque movimentoEstoque){
        VolumeBatch batch = (VolumeBatch) movimentoEstoque.getBatch();
        Volume volume = batch.getVolume();
        PosicaoDeposito posicaoDeposito = volume.getPosicaoDeposito();
        Deposito depositoAtual = posicaoDeposito.getDeposito();

        LocalizacaoEstoque localizacaoEstoque = dao.get(LocalizacaoEstoque.class, movimentoEstoque.getLocalizacaoEstoque().getIdLocalizacaoEstoque());
        Deposito depositoDestino = localizacaoEstoque.getDeposito();

        // Equal depot ids mean the volume is already in the destination depot, which is reported
        // as an error. A location without a depot passes.
        if (depositoDestino != null && depositoAtual.getIdDeposito().equals(depositoDestino.getIdDeposito())) {
            return ValidationMessages.createError(DefaultMessages.get("DEPOSITO_INVALIDO"));
        }

        return ValidationMessages.SUCCESS;
    }

    protected void execute(MovimentoEstoque movimentoEstoque){
        VolumeBatch batch = (VolumeBatch) movimentoEstoque.getBatch();
        Volume volume = batch.getVolume();
        volume.setPosicaoDepositoAnterior(volume.getPosicaoDeposito());
        volume.setPosicaoDeposito(null);
        dao.save(volume);
        // Flushing pushes the volume update to the database right away rather than at the end of
        // the session.
        dao.flush();
    }

}
