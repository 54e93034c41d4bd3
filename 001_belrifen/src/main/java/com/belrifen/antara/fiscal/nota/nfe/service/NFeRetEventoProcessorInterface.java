/*
 * Declares the processing of individual event returns against a fiscal note. A processor DTO
 * drives the overall step. Cancellation and correction-letter files are handled separately, and
 * correction letters can be looked up by access key, completed, saved with their file, or
 * rejected. The directory for correction-letter returns is resolved from the NF-e parameters.
 */
package com.belrifen.antara.fiscal.nota.nfe.service;

import com.belrifen.antara.fiscal.nota.nfe.CartaCorrecaoNfe;
import com.belrifen.antara.fiscal.nota.nfe.ParametroNFe;
import com.belrifen.antara.fiscal.nota.nfe.dto.RetEnvEventoProcessorDTO;
import com.belrifen.antara.fiscal.nota.nfe.exception.InfEventoSemChaveNFeException;
import com.belrifen.antara.fiscal.nota.nfe.xstream.bean.retEvento.NFeInfEventoInterface;
import com.belrifen.antara.fiscal.nota.nfe.xstream.bean.retEvento.NFeRetEventoInterface;

import java.io.File;

public interface NFeRetEventoProcessorInterface {

    public abstract void processRetEvento(RetEnvEventoProcessorDTO retEnvEventoProcessor)
            throws Exception, InfEventoSemChaveNFeException;

    public abstract void toProcessFileEventoCancelamento(ParametroNFe parametroNFe,
            NFeRetEventoInterface nFe, File arquivoRetorno);

    public abstract void toProcessFileEventoCartaCorrecao(ParametroNFe parametroNFe,
            NFeRetEventoInterface nFe, File arquivoRetorno)
            throws Exception, InfEventoSemChaveNFeException;

    public abstract CartaCorrecaoNfe returnCce(String chaveAcesso);

    public abstract CartaCorrecaoNfe completeCCe(ParametroNFe parametroNFe,
            NFeRetEventoInterface nFe) throws Exception;

    public abstract void saveEventoCartaCorrecao(ParametroNFe parametroNFe, File file,
                                                 CartaCorrecaoNfe cartaCorrecaoNfe) throws Exception;

    /**
     * The first overload derives the letter from the event return and returns it. The other two
     * update a letter the caller already holds, using either the whole return or only its event
     * info.
     */
    public abstract CartaCorrecaoNfe rejeitaRetEventoCartaCorrecaoNFe(NFeRetEventoInterface nFe)
            throws InfEventoSemChaveNFeException, Exception;

    public abstract void rejeitaRetEventoCartaCorrecaoNFe(
            CartaCorrecaoNfe cartaCorrecaoNfeUpdate, NFeRetEventoInterface nFe) throws Exception;

    public abstract void rejeitaRetEventoCartaCorrecaoNFe(
            CartaCorrecaoNfe cartaCorrecaoNfeUpdate, NFeInfEventoInterface infEvento)
            throws Exception;

    public abstract String getRetEventoCartaCorrecaoDir(ParametroNFe parametroNFe);
}
