/*
 * Produces the XML of a cancellation event for one note event. It picks the bean model according
 * to the authenticator in ParametroNFe. The constructor wraps the single event in a list, because
 * both bean paths take a list of events. toXML builds the bean tree and hands it to beanToString,
 * together with the classes of the root bean and its nested event, info and detail beans.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.enums.AutenticadorNfe;
import com.belrifen.antara.fiscal.nota.EventoNotaFiscal;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.nfe.xstream.AbstractBeanToStringTransformer;
import com.belrifen.antara.fiscal.nota.nfe.xstream.bean.envEvento.obj.ObjDetEventoNfeXStrem;
import com.belrifen.antara.fiscal.nota.nfe.xstream.bean.envEvento.obj.ObjEventoNfeXStrem;
import com.belrifen.antara.fiscal.nota.nfe.xstream.bean.envEvento.obj.ObjEvtCancNfeXStrem;
import com.belrifen.antara.fiscal.nota.nfe.xstream.bean.envEvento.obj.ObjInfEventoNfeXStrem;
import com.belrifen.antara.fiscal.nota.nfe.xstream.bean.envEvento.sefaz.DetEventoNfeXStrem;
import com.belrifen.antara.fiscal.nota.nfe.xstream.bean.envEvento.sefaz.EventoNfeXStrem;
import com.belrifen.antara.fiscal.nota.nfe.xstream.bean.envEvento.sefaz.EvtCancNfeXStrem;
import com.belrifen.antara.fiscal.nota.nfe.xstream.bean.envEvento.sefaz.InfEventoNfeXStrem;
import com.belrifen.antara.fiscal.nota.nfe.xstream.builder.EventoNfeXStremBuilder;

import java.util.ArrayList;
import java.util.List;

public class EventoCancelamentoNfe extends AbstractBeanToStringTransformer {
  private NotaFiscal notaFiscal;
  private ParametroNFe parametroNFe;
  private List<EventoNotaFiscal> eventosNotaFiscalList;
  private EventoNfeXStremBuilder eventoNfeXStremBuilder;

  public EventoCancelamentoNfe(NotaFiscal notaFiscal, EventoNotaFiscal eventosNotaFiscal, ParametroNFe parametroNFe) {
    // One builder per instance, created before the fields it will later read are assigned; it is
    // used only inside toXML.
    eventoNfeXStremBuilder = new EventoNfeXStremBuilder();
    this.notaFiscal = notaFiscal;
    eventosNotaFiscalList = new ArrayList<EventoNotaFiscal>();
    eventosNotaFiscalList.add(eventosNotaFiscal);

    this.parametroNFe = parametroNFe;
  }

  @Override
  public String toXML() {

    // The BELRIFEN path and the final fallback produce the same output, so any authenticator
    // other than ESALES takes the builder path.
    if (AutenticadorNfe.BELRIFEN.equals(parametroNFe.getAutenticador())) {
      EvtCancNfeXStrem evtCancNfe = eventoNfeXStremBuilder.buildEvento(this.notaFiscal, this.eventosNotaFiscalList, this.parametroNFe);
      return beanToString(evtCancNfe,
          EvtCancNfeXStrem.class,
          EventoNfeXStrem.class,
          InfEventoNfeXStrem.class,
          DetEventoNfeXStrem.class);
    }

    // ESALES builds its Obj* bean tree directly through the ObjEvtCancNfeXStrem constructor
    // instead of through the builder.
    if (AutenticadorNfe.ESALES.equals(parametroNFe.getAutenticador())) {
      ObjEvtCancNfeXStrem evtCancNfe = new ObjEvtCancNfeXStrem(parametroNFe, this.notaFiscal, this.eventosNotaFiscalList);
      return beanToString(evtCancNfe,
          ObjEvtCancNfeXStrem.class,
          ObjEventoNfeXStrem.class,
          ObjInfEventoNfeXStrem.class,
          ObjDetEventoNfeXStrem.class);
    }

    // A null authenticator also lands here, since the equals calls above are made on the enum
    // constants and return false for null.
    EvtCancNfeXStrem evtCancNfe = eventoNfeXStremBuilder.buildEvento(this.notaFiscal, this.eventosNotaFiscalList, this.parametroNFe);
    return beanToString(evtCancNfe,
        EvtCancNfeXStrem.class,
        EventoNfeXStrem.class,
        InfEventoNfeXStrem.class,
        DetEventoNfeXStrem.class);
  }
}
