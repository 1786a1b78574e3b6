/* Stand-in for the EZ SDK's constants (com.videogo.openapi.EZConstants). */
package com.videogo.openapi;

public class EZConstants {

    public enum EZPTZCommand {
        EZPTZCommandUp, EZPTZCommandDown, EZPTZCommandLeft, EZPTZCommandRight, EZPTZCommandZoomIn, EZPTZCommandZoomOut
    }

    public enum EZPTZAction {
        EZPTZActionSTART, EZPTZActionSTOP
    }

    /** Talk-back kinds; 0, no talk-back, is also what the app stores for a camera without it. */
    public enum EZTalkbackCapability {
        EZTalkbackNoSupport(0), EZTalkbackFullDuplex(1), EZTalkbackHalfDuplex(2);

        private final int capability;

        EZTalkbackCapability(int capability) {
            this.capability = capability;
        }

        public int getCapability() {
            return capability;
        }

        public static EZTalkbackCapability of(int capability) {
            for (EZTalkbackCapability value : values()) {
                if (value.capability == capability) {
                    return value;
                }
            }
            return EZTalkbackNoSupport;
        }
    }
}
