/*
 * Requests the home page for a user id and binds the reply's "r" object into Info, which gathers
 * banner pictures, several featured projects, a version notice, id counters, first-action flags
 * and a birthday reminder. The nested record classes only hold data, and Info ties them together
 * through its fields and lists. IndexPage has no status field and does not implement ErrorInfo.
 */
package com.zenvaro.android.model;

import com.telverix.init.net.core.BaseInput;
import com.telverix.init.net.core.InputKey;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class IndexPage {

    /**
     * The page under "r", as IndexFragment reads it (the first commit's class lacked the field).
     * Starts non-null, as in ActiveEarning, since IndexFragment reads info.picList before its null check.
     */
    @SerializedName("r")
    public Info info = new Info();

    public static class Input extends BaseInput<IndexPage> {
        @InputKey(name = "i")
        private int uid;

        private Input() {
            super("Index/index_v2", 1, IndexPage.class);
        }

        /**
         * Returns a raw BaseInput, so callers get no IndexPage type from it.
         */
        public static BaseInput buildInput(int uid) {
            Input input = new Input();
            input.uid = uid;
            return input;
        }
    }

    /**
     * Every value here is a string, the id and sort order included.
     */
    public static class CyclePic {
        @SerializedName("i")
        public String picId;
        @SerializedName("p")
        public String picUrl;
        @SerializedName("t")
        public String picTitle;
        @SerializedName("s")
        public String picSortId;
        @SerializedName("l")
        public String picAccessUrl;
    }

    /**
     * Progress, type, funding state and deadline arrive as ints, while money, rate and text arrive
     * as strings.
     */
    public static class RegularProfitProject {
        @SerializedName("i")
        public int id;
        @SerializedName("y")
        public int projectType;
        @SerializedName("t")
        public String projectTitle;
        @SerializedName("j")
        public int raisingProgress;
        @SerializedName("qm")
        public String leastInvestMoney;
        @SerializedName("u")
        public String projectTypeDesc;
        @SerializedName("r")
        public String interest;
        @SerializedName(" u")
        public String projectAccessUrl;
        @SerializedName("n")
        public int projectfundingDesc;
        @SerializedName("d")
        public int raiseMoneyDeadline;

    }

    /**
     * Carries two rate strings under "ra" and "rb" beside the progress and buy state ints.
     */
    public static class HlbProject {
        @SerializedName("i")
        public int id;
        @SerializedName("t")
        public String HLBtitle;
        @SerializedName("ra")
        public String yearra;
        @SerializedName("rb")
        public String yearrb;
        @SerializedName("j")
        public int raisingProgress;
        @SerializedName("qm")
        public String leastInvestMoney;
        @SerializedName("m")
        public int buyState;   //buyState : -1 表示还没有开抢 = 0 表示可抢购 ，1 表示抢购失败 ，2表示抢购成功
    }

    /**
     * The new-user project; its keys reuse letters seen in other records, such as "r" for the year
     * rate and "u" for its link, so each class must be read with its own mapping.
     */
    public static class ProjectForNewuser {

        @SerializedName("r")
        public String yearRate;
        @SerializedName("i")
        public int id;
        @SerializedName("k")
        public String canInvestMoney;
        @SerializedName("t")
        public String title;
        @SerializedName("a")
        public String projectSource;
        @SerializedName("y")
        public int projectType;
        @SerializedName("j")
        public int raisingProgress;
        @SerializedName("d")
        public String investDays;
        @SerializedName("n")
        public int raisingDesc;
        @SerializedName("qm")
        public String leastInvestMoney;
        @SerializedName("u")
        public String projectUrl;
    }

    /**
     * Inner keys are separate from the root's, so "r" here fills giftNum even though the root's
     * "r" is this whole object.
     */
    public class Info {
        @SerializedName("total_money")
        public String totalInvestMoney;
        @SerializedName("total_person")
        public String totalInvestPerson;
        /**
         * Unannotated, so it, like the other unannotated fields below, is read from a key equal to
         * the field name; it has no initializer and stays null when absent.
         */
        public List<Project> project_all;
        @SerializedName("banners")
        public List<CyclePic> picList = new ArrayList<>();
        /**
         * Null when the reply carries no "version" object.
         */
        @SerializedName("version")
        public Version version;
        @SerializedName("tu")
        public String person2personUrl;
        @SerializedName("o")
        public RegularProfitProject regularProfitProjet;
        @SerializedName("iu")
        public String pointMallUrl;
        @SerializedName("a")
        public HlbProject hlbProject;
        @SerializedName("m")
        public int maxId;
        @SerializedName("g")
        public int maxNewsId;  //0 是没有新闻
        @SerializedName("r")
        public String giftNum;
        @SerializedName("bt")
        public int showDiffText;

        public String invest_records;
        public String my_invite;
        public String recommend_url;


        public String safe_guarantee_href;
        @SerializedName("u")
        public String aboutUS;



        public String birthday_url;
        /**
         * Read from the key "remind", separate from the is_birthday int and the birthday_url link.
         */
        public Birthday remind;
        public int is_birthday;

        @SerializedName("h")
        public int has_new;
        /**
         * The three first-action flags come as strings, not booleans or ints.
         */
        @SerializedName("c")
        public String FirstRechargeFlag; //首次充值状态

        @SerializedName("q")
        public String FirstSignFlag; //首次签到状态

        @SerializedName("i")
        public String FirstInvest; //首次投资状态

        @SerializedName("x")
        public ProjectForNewuser projectForNewuser;

    }

    public static class Birthday {
        public String text;
        public int times; //次数
        public String background;
        public String button;
        public String flower; //鲜花
        public int check; // 是否领过花
        public String url; // 领取地址
    }

    /**
     * Entries of project_all; all fields bind by their own names, with status and add_rate as ints
     * and rate and day as strings.
     */
    public static class Project {
        public int id;
        public String title;
        public String process;
        public int type;
        public String rate;
        public String day;
        public String min_invest_money;
        public int status;
        public int add_rate;//是否显示加息
        public String project_href;
        public int pro_industy;
        public String projetc_type;
    }

    /**
     * is_force is a string, not a boolean, so it must be compared as text.
     */
    public class Version {
        public int app_version;
        public String android_url;
        public String is_force;
        public String update_msg;

    }

}
