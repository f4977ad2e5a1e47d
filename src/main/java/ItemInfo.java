public final class ItemInfo {

    public String name = "";
    public int id;
    public int type;
    public int iconId;
    public int level;
    public int price;
    public int amount;
    public int duration;
    public int quality;
    public String description = "";
    public String info = "";
    public String details = "";
    public String extra = "";
    public int page;
    public int index;
    public ItemSlot[] slots;

    /**
     * Each non-blank line is "name,type,value,extra". Types 0–5 get a c0/c1/c2 prefix, a label,
     * the formatted value, optionLabels[0] and extra. Other types keep the bare name. Types 0 and
     * 4 add their label with no leading space. For example, "Axe,2,50,3" gives "c2Axe " +
     * optionLabels[3] + " " + formatted 50 + " " + optionLabels[0] + " 3".
     */
    public final void parseDetails(String raw) {
        String[] parts = MathUtil.split(raw, "\n", 0);
        // Earlier details are discarded, not appended to.
        details = "";
        try {
            for (int i = 0; i < parts.length; i++) {
                String line = parts[i].trim();
                if (!line.equals("")) {
                    try {
                        String[] tokens = MathUtil.split(line, ",", 0);
                        String result = tokens[0];
                        int type = Integer.parseInt(tokens[1]);
                        if (type == 0) {
                            result = new StringBuffer("c0").append(result).toString();
                            result = new StringBuffer(String.valueOf(result)).append(Texts.optionLabels[1]).append(" ").append(StringUtil.format(tokens[2])).append(" ").append(Texts.optionLabels[0]).append(" ").append(tokens[3]).toString();
                        } else if (type == 1) {
                            result = new StringBuffer("c1").append(result).toString();
                            result = new StringBuffer(String.valueOf(result)).append(" ").append(Texts.optionLabels[2]).append(" ").append(StringUtil.format(tokens[2])).append(" ").append(Texts.optionLabels[0]).append(" ").append(tokens[3]).toString();
                        } else if (type == 2) {
                            result = new StringBuffer("c2").append(result).toString();
                            result = new StringBuffer(String.valueOf(result)).append(" ").append(Texts.optionLabels[3]).append(" ").append(StringUtil.format(tokens[2])).append(" ").append(Texts.optionLabels[0]).append(" ").append(tokens[3]).toString();
                        } else if (type == 3) {
                            result = new StringBuffer("c1").append(result).toString();
                            result = new StringBuffer(String.valueOf(result)).append(" ").append(Texts.optionLabels[4]).append(" ").append(StringUtil.format(tokens[2])).append(" ").append(Texts.optionLabels[0]).append(" ").append(tokens[3]).toString();
                        } else if (type == 4) {
                            result = new StringBuffer("c1").append(result).toString();
                            result = new StringBuffer(String.valueOf(result)).append(Texts.optionLabels[5]).append(" ").append(StringUtil.format(tokens[2])).append(" ").append(Texts.optionLabels[0]).append(" ").append(tokens[3]).toString();
                        } else if (type == 5) {
                            result = new StringBuffer("c2").append(result).toString();
                            result = new StringBuffer(String.valueOf(result)).append(" ").append(Texts.optionLabels[6]).append(" ").append(StringUtil.format(tokens[2])).append(" ").append(Texts.optionLabels[0]).append(" ").append(tokens[3]).toString();
                        }
                        details = new StringBuffer(String.valueOf(details)).append(result).append("\n").toString();
                    } catch (Exception ex) {
                    }
                }
            }
        } catch (Exception ex) {
        }
    }
}
