package com.belrifen.antara.integration.inbound.fichatecnica; public class BomItemDTO {}
