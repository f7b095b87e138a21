package com.zendeto.chat.common.net.entity

class FigureApplyResponse
