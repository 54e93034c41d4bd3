/*
 * Declares the steps for handling an event-submission return file. These are loading the file into
 * an NFeRetEnvEventoInterface bean, processing it against the NF-e parameters, and handling a
 * cancellation return. For correction letters, they also cover rejecting a letter with a log text
 * or completing it from a single event return. Every method declares Exception, so implementations
 * may pass any failure to the caller.
 */
package com.belrifen.antara.fiscal.nota.nfe.service;

import com.belrifen.antara.fiscal.nota.nfe.CartaCorrecaoNfe;
import com.belrifen.antara.fiscal.nota.nfe.ParametroNFe;
import com.belrifen.antara.fiscal.nota.nfe.RetEnvEventoInterface;
import com.belrifen.antara.fiscal.nota.nfe.xstream.bean.retEvento.NFeRetEnvEventoInterface;
import com.belrifen.antara.fiscal.nota.nfe.xstream.bean.retEvento.NFeRetEventoInterface;

import java.io.File;

public interface NFeRetEnvEventoProcessorInterface {

    public abstract void processRetEnvEvento(ParametroNFe parametroNFe, File retorno)
            throws Exception;

    public abstract NFeRetEnvEventoInterface loadRetEnvEventoXStream(File file) throws Exception;

    public abstract void toProcessRetEventoCancelamento(ParametroNFe parametroNFe,
            RetEnvEventoInterface retEnvEventoObj, File arquivoRetorno) throws Exception;

    public abstract CartaCorrecaoNfe rejeitaRetEnvEventoCartaCorrecaoNFe(
            NFeRetEnvEventoInterface nfeRetEnvEvento, String infoLog) throws Exception;

    public abstract CartaCorrecaoNfe completeCCe(ParametroNFe parametroNFe,
            NFeRetEventoInterface nFe) throws Exception;
}
